/*
 * Handles taps on BlendImageActivity's background list. Position 0 opens the gallery picker. Any
 * other position shows the matching bgImages entry in frameImage through Glide.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

public class BlendImageSelectListener implements RecyclerItemClickListener.OnItemClickListener {
    private final BlendImageActivity blendActivity;

    public BlendImageSelectListener(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            // pick a background image from the gallery
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image comes back to the activity's onActivityResult with request code 6,
            // so that handler must test for the same number.
            blendActivity.startActivityForResult(intent, 6);
        } else {
            // Glide is bound to the application context, so the load does not follow the
            // activity's lifecycle. The position indexes bgImages directly, so slot 0 of that
            // array is never loaded here.
            Context context = blendActivity.getApplicationContext();
            Glide.with(context)
                    .load(blendActivity.bgImages[position])
                    .into(blendActivity.frameImage);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
