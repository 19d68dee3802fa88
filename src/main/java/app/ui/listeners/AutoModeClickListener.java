/*
 * Switches the erase screen into tool mode 4 on click: it shows the threshold controls in place of
 * the width controls, hides the background buttons, sets the brush view's mode to 2, turns off
 * panning and unlocks touch.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class AutoModeClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public AutoModeClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // hasFillRegion is cleared only when arriving from another mode, so a repeat click while
        // already in mode 4 keeps it.
        if (this.activity.toolMode != 4) {
            this.activity.hasFillRegion = false;
        }
        this.activity.widthContainer.setVisibility(View.INVISIBLE);
        this.activity.thresholdContainer.setVisibility(View.VISIBLE);
        this.activity.bgButtons.setVisibility(View.INVISIBLE);
        // When leaving mode 2, toolMode is set to 4 before redrawStrokes(false), so that redraw
        // already runs under mode 4.
        if (this.activity.toolMode == 2) {
            this.activity.toolMode = 4;
            this.activity.redrawStrokes(false);
        }
        this.activity.brushView.setMode(2);
        this.activity.toolMode = 4;
        this.activity.setActiveTool(4);
        this.activity.imageView.setPan(false);
        this.activity.touchLocked = false;
        this.activity.brushView.invalidate();
    }
}
