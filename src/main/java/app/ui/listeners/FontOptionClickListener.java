package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

/**
 * Moves the single selected row in the font list.
 */
public class FontOptionClickListener implements View.OnClickListener {
    public final BackgroundActivity.FontAdapter option;
    public final int index;

    public FontOptionClickListener(BackgroundActivity.FontAdapter option, int i) {
        this.option = option;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the previously selected row before updating selectedPosition, so its highlight
        // is cleared.
        this.option.notifyItemChanged(this.option.selectedPosition);
        this.option.selectedPosition = this.index;
        this.option.notifyItemChanged(this.option.selectedPosition);
    }
}
