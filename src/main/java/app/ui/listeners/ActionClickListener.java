package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

/**
 * Resets the editing tools whenever the view is clicked.
 */
public class ActionClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public ActionClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetTools();
    }
}
