/*
 * Sets the text colour of a BlendImageActivity.TextDialog's input field to the colour chosen in a
 * colour picker. The full list of colours passed with the click is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.color.builder.ColorPickerClickListener;

public class BlendColorSelectListener implements ColorPickerClickListener {
    private final BlendImageActivity.TextDialog textDialog;

    public BlendColorSelectListener(BlendImageActivity.TextDialog textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        textDialog.textInput.setTextColor(selectedColor);
    }
}
