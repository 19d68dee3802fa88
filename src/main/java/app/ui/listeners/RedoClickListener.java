/*
 * Moves the most recently undone stroke back into the erase screen's stroke history and redraws.
 * Four parallel lists hold each stroke's points, path, type and width, and four redo lists mirror
 * them; UndoClickListener moves entries the other way.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class RedoClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public RedoClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored unless touchState is 0; hasFillRegion is then cleared even when there is nothing
        // to redo.
        if (this.activity.touchState == 0) {
            this.activity.hasFillRegion = false;
            int size = this.activity.redoPaths.size();
            // The size comes from redoPaths alone, so all four redo lists must have the same
            // length, or remove(last) fails on a shorter one.
            if (size != 0) {
                // With one entry left this redo empties the stack, so the button is disabled
                // first; for example, size 1 gives last 0, and afterwards redoPaths is empty.
                if (size == 1) {
                    this.activity.redoButton.setEnabled(false);
                }
                int last = size - 1;
                // Each entry is removed from the same index and appended to its list, which keeps
                // the four lists aligned, so index i in each describes one stroke.
                this.activity.strokePoints.add(this.activity.redoPoints.remove(last));
                this.activity.strokePaths.add(this.activity.redoPaths.remove(last));
                this.activity.strokeTypes.add(this.activity.redoTypes.remove(last));
                this.activity.strokeWidths.add(this.activity.redoWidths.remove(last));
                if (!this.activity.undoButton.isEnabled()) {
                    this.activity.undoButton.setEnabled(true);
                }
                this.activity.redrawStrokes(false);
            }
        }
    }
}
