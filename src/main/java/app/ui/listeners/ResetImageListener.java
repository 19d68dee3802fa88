/*
 * Dialog confirm handler that resets the erase screen to its fitted image: the history is cleared,
 * the mask is redrawn, the working bitmap is rebuilt, and undo and redo are disabled.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ResetImageListener implements DialogInterface.OnClickListener {
    public final EraseImageActivity activity;

    public ResetImageListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearHistory();

        activity.maskCanvas.drawBitmap(activity.fittedBitmap, 0f, 0f, null);

        // The old baseBitmap is recycled and set to null before the new copy is made, so its pixel
        // memory is freed at once.
        if (activity.baseBitmap != null) {
            activity.baseBitmap.recycle();
            activity.baseBitmap = null;
        }

        // copy with mutable set to true gives an editable bitmap with the same config, separate
        // from fittedBitmap.
        activity.baseBitmap = activity.fittedBitmap.copy(activity.fittedBitmap.getConfig(), true);
        activity.imageView.invalidate();

        activity.undoButton.setEnabled(false);
        activity.redoButton.setEnabled(false);

        activity.hasFillRegion = false;
    }
}
