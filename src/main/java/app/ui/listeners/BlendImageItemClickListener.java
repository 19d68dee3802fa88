/*
 * Handles taps on BlendImageActivity's sticker list and does nothing on long presses.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

/**
 * Decodes the sticker for the tapped item and opens the alpha dialog with it.
 */
public class BlendImageItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    private final BlendImageActivity blendActivity;

    public BlendImageItemClickListener(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The position indexes stickerImages directly, so the list and the array must keep the
            // same order. A position past the end of the array throws, and the catch below only
            // prints it.
            Bitmap sticker = BitmapFactory.decodeResource(blendActivity.getResources(), blendActivity.stickerImages[position]);
            // ImageAlphaDialog is an inner class of the activity, so it is created with the
            // blendActivity.new form.
            BlendImageActivity.ImageAlphaDialog dialog = blendActivity.new ImageAlphaDialog(blendActivity, sticker, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
