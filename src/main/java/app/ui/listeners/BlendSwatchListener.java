/*
 * Implements OnColorSelectedListener with an empty handler, so a colour choice causes no change
 * here.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.color.OnColorSelectedListener;

public class BlendSwatchListener implements OnColorSelectedListener {
    public BlendSwatchListener(BlendImageActivity.TextDialog textDialog) {
    }

    @Override
    public void onColorSelected(int selectedColor) {
    }
}
