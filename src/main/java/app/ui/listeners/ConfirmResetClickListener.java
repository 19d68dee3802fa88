/*
 * On click, asks through an AlertDialog for confirmation before the erase screen is reset.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ConfirmResetClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public ConfirmResetClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setTitle("Warning!");
         builder.setMessage("Progress will be lost. Are you sure?");
         DialogCancelListener dialogCancelListener = new DialogCancelListener(activity);
         // "No" sits in the positive slot with DialogCancelListener, and "Yes" sits in the
         // negative slot with ResetImageListener. On-screen placement follows the slot, not the
         // label, so moving a label means moving its listener with it.
         builder.setPositiveButton("No", dialogCancelListener);
         ResetImageListener resetImageListener = new ResetImageListener(activity);
         builder.setNegativeButton("Yes", resetImageListener);
         builder.show();
    }
}
