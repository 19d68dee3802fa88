package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

/**
 * Moves the single selected row in the font list.
 */
public class BlendOptionClickListener implements View.OnClickListener {
    public final BlendImageActivity.FontAdapter option;
    public final int index;

    public BlendOptionClickListener(BlendImageActivity.FontAdapter option, int position) {
        this.option = option;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the previously selected row first so its highlight is cleared.
        this.option.notifyItemChanged(this.option.selectedPosition);
        this.option.selectedPosition = this.index;
        // Then refreshes the new row so it is drawn as selected.
        this.option.notifyItemChanged(this.option.selectedPosition);
    }
}
