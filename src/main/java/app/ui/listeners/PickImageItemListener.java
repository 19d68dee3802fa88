/*
 * Picks the background for BackgroundActivity from a list tap.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

public class PickImageItemListener implements RecyclerItemClickListener.OnItemClickListener {
    public final BackgroundActivity activity;

    public PickImageItemListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 opens the system image picker with request code 6, which the activity's
        // result handling must match to receive the chosen image; any other position loads
        // backgroundIds[position] into frameImage through Glide.
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            this.activity.startActivityForResult(intent, 6);
        } else {
            // Assumes position is a valid index into backgroundIds.
            Glide.with(this.activity.getApplicationContext()).load(this.activity.backgroundIds[position]).into(activity.frameImage);
        }
    }
}
