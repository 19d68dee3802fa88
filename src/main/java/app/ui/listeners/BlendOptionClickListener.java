/*
 * Makes the tapped list position the adapter's selected position.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

public class BlendOptionClickListener implements View.OnClickListener {
    public final BlendImageActivity.FontAdapter adapter;
    public final int index;

    public BlendOptionClickListener(BlendImageActivity.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        // The old selected row is refreshed first and then the new one, so both rebind with the
        // updated selectedPosition; if index equals the old position, the same row is simply
        // notified twice.
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        this.adapter.selectedPosition = this.index;
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
    }
}
