/*
 * Applies the colour picked in a colour-picker dialog to the text dialog's input field.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.color.builder.ColorPickerClickListener;

public class ColorSelectListener implements ColorPickerClickListener {

    public final BackgroundActivity.TextEditDialog dialog;

    public ColorSelectListener(BackgroundActivity.TextEditDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] colors) {
        // Only selectedColor is used, and it sets the text colour of textInput rather than its
        // background.
        this.dialog.textInput.setTextColor(selectedColor);
    }
}
