/*
 * Flips blurEdges on each click and swaps the soft-edge button's icon to match.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ToggleIconClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public ToggleIconClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Turning off shows softage_select_icon and turning on shows softage_icon; the early
        // return keeps both branches from running on one click.
        if (this.activity.blurEdges) {
            this.activity.blurEdges = false;
            this.activity.softEdgeButton.setImageResource(R.drawable.softage_select_icon);
            return;
        }
        this.activity.blurEdges = true;
        this.activity.softEdgeButton.setImageResource(R.drawable.softage_icon);
    }
}
