/*
 * Makes the tapped font row the adapter's selected position.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

public class FontOptionClickListener implements View.OnClickListener {
    public final BackgroundActivity.FontAdapter adapter;
    public final int index;

    public FontOptionClickListener(BackgroundActivity.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        // The previous row is notified before selectedPosition changes and the new row after, so
        // each rebinds against the right value; tapping the current row notifies it twice.
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        this.adapter.selectedPosition = this.index;
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
    }
}
