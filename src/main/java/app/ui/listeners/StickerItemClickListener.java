package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

/**
 * Opens the preview dialog for the tapped sticker.
 */
public class StickerItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final BackgroundActivity activity;

    public StickerItemClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The position must be a valid index into stickerIds. Any failure, including a bad
            // index, is caught and logged.
            Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.activity.stickerIds[position]);
            // PreviewDialog is an inner class, so it is created through the activity instance.
            this.activity.new PreviewDialog(this.activity, bitmap, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
