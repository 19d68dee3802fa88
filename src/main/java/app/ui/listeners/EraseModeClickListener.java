package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

/**
 * Returns to the erase tool, through resetTools, whenever the view is clicked.
 */
public class EraseModeClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public EraseModeClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetTools();
    }
}
