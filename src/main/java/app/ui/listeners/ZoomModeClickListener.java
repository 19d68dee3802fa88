/*
 * Switches the erase screen to panning: it turns on pan in the image view, sets touchLocked,
 * selects tool 5 and puts the brush view in mode 0.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ZoomModeClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    // Constructor to pass the activity reference
    public ZoomModeClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageView.setPan(true);
        activity.touchLocked = true;

        activity.setActiveTool(5);

        activity.brushView.setMode(0);
        // Redraws the brush view so the mode change shows at once.
        activity.brushView.invalidate();
    }
}
