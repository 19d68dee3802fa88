/*
 * Implements OnColorSelectedListener for the text edit dialog with an empty handler, so picking a
 * colour changes nothing here.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.color.OnColorSelectedListener;

public class SwatchListener implements OnColorSelectedListener {
    public SwatchListener(BackgroundActivity.TextEditDialog textDialog) {
    }

    @Override
    public void onColorSelected(int color) {

    }
}
