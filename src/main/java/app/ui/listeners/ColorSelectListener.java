package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

/**
 * Applies the colour chosen in the picker to the dialog's text.
 */
public class ColorSelectListener implements a.f.a.g.a_2 {

    public final BackgroundActivity.TextDialog dialogHolder;

    public ColorSelectListener(BackgroundActivity.TextDialog textDialog) {
        this.dialogHolder = textDialog;
    }

    @Override
    public void a(DialogInterface dialogInterface, int selectedColor, Integer[] colors) {
        this.dialogHolder.textView.setTextColor(selectedColor);
    }
}
