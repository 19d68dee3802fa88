/*
 * The lasso button acts directly on fields of the erase screen: it shows the width controls, hides
 * the threshold and background controls, turns pan off, unlocks touch and selects tool 7 with
 * brush mode 3.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

/**
 * Switches to lasso mode 7, showing the width controls and brush mode 3.
 */
public class LassoModeClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public LassoModeClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.widthContainer.setVisibility(View.VISIBLE);
        this.activity.thresholdContainer.setVisibility(View.INVISIBLE);
        this.activity.bgButtons.setVisibility(View.INVISIBLE);
        // toolMode becomes 7 before redrawStrokes runs, so when leaving tool 2 the redraw already
        // happens with the lasso tool set.
        if (this.activity.toolMode == 2) {
            this.activity.toolMode = 7;
            this.activity.redrawStrokes(false);
        }
        this.activity.imageView.setPan(false);
        this.activity.touchLocked = false;
        this.activity.toolMode = 7;
        this.activity.setActiveTool(7);
        this.activity.brushView.setMode(3);
        // The brush view redraws in its new mode.
        this.activity.brushView.invalidate();
    }
}
