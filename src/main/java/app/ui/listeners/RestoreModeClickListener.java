/*
 * Switches the erase screen to tool mode 2 on click: it shows the width controls, hides the
 * threshold controls and background buttons, disables panning, unlocks touch and sets the brush
 * view's mode to 1. When entering mode 2 from another mode, it also repaints maskCanvas in three
 * layers.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class RestoreModeClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public RestoreModeClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The repaint is skipped when already in mode 2 or when fittedBitmap is null; otherwise
        // editBitmap must be non-null, since copy runs outside the try.
        if (!(this.activity.toolMode == 2 || this.activity.fittedBitmap == null)) {
            Bitmap editBitmap = this.activity.editBitmap;
            Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
            try {
                // Layers are drawn bottom to top: fittedBitmap, a green wash at alpha 150 of 255,
                // then the editBitmap snapshot, the same sequence NextStepClickListener uses for
                // mode 2.
                this.activity.maskCanvas.drawBitmap(this.activity.fittedBitmap, 0.0f, 0.0f, null);
                this.activity.maskCanvas.drawColor(Color.argb(150, 0, 255, 20));
                this.activity.maskCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
            } catch (Exception e) {
                // A drawing failure is only logged, and the mode switch below still runs.
                e.printStackTrace();
            }
        }
        this.activity.widthContainer.setVisibility(View.VISIBLE);
        this.activity.thresholdContainer.setVisibility(View.INVISIBLE);
        this.activity.bgButtons.setVisibility(View.INVISIBLE);
        this.activity.imageView.setPan(false);
        this.activity.touchLocked = false;
        // toolMode is set before setActiveTool(2), so the activity already holds mode 2 when that
        // call runs.
        this.activity.toolMode = 2;
        this.activity.setActiveTool(2);
        this.activity.brushView.setMode(1);
        this.activity.brushView.invalidate();
    }
}
