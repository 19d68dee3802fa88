/*
 * Moves the latest stroke from the erase screen's history onto the redo lists and redraws;
 * RedoClickListener reverses this.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class UndoClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public UndoClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored unless touchState is 0; hasFillRegion is then cleared even when there is nothing
        // to undo.
        if (this.activity.touchState == 0) {
            this.activity.hasFillRegion = false;
            // The size comes from strokePaths alone, so strokePoints, strokeTypes and strokeWidths
            // must have the same length, or remove(last) fails on a shorter one.
            int size = this.activity.strokePaths.size();
            if (size != 0) {
                // One stroke left means the history empties now, so undo is disabled; for example,
                // size 3 gives last 2 and leaves two strokes with undo still enabled.
                if (size == 1) {
                    this.activity.undoButton.setEnabled(false);
                }
                int last = size - 1;
                // Each entry is removed from the same index and appended to its redo list, keeping
                // all eight lists aligned stroke by stroke.
                this.activity.redoPoints.add(this.activity.strokePoints.remove(last));
                this.activity.redoPaths.add(this.activity.strokePaths.remove(last));
                this.activity.redoTypes.add(this.activity.strokeTypes.remove(last));
                this.activity.redoWidths.add(this.activity.strokeWidths.remove(last));
                if (!this.activity.redoButton.isEnabled()) {
                    this.activity.redoButton.setEnabled(true);
                }
                this.activity.redrawStrokes(false);
            }
        }
    }
}
