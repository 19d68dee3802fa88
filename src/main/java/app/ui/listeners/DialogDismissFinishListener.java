/*
 * Click handler that dismisses the dialog and then finishes the activity, so the dialog is closed
 * before its activity goes away.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public class DialogDismissFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NativeAdActivity activity;

    public DialogDismissFinishListener(NativeAdActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
