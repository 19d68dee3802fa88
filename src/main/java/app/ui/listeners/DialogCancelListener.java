/*
 * Dialog button handler that cancels the dialog for any button pressed; the activity argument is
 * not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(EraseImageActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
