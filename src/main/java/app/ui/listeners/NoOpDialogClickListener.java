/*
 * Supplies a dialog button listener with an empty onClick, so pressing that button runs no code of
 * its own.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(BackgroundActivity.TextEditDialog textDialog) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
