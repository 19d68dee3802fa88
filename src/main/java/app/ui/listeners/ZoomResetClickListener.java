/*
 * Resets the erase screen's image zoom to 1.0 on click, but only while touchState is 0.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ZoomResetClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public ZoomResetClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.touchState == 0) {
            this.activity.imageView.zoomScale = 1.0F;
            // applyZoom runs after the field is set, so it sees the scale of 1.0.
            this.activity.imageView.applyZoom();
        }
    }
}
