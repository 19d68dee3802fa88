/*
 * Saves the image through SaveImageActivity.saveBitmapToFile, stores the result in canSave, waits
 * one second, then dismisses the progress dialog.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.fenrara.backgrounderaser.activity.SaveImageActivity;

public class SaveImageTask implements Runnable {

    public final SaveImageActivity activity;
    public final ProgressDialog dialog;

    public SaveImageTask(SaveImageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            activity.canSave = SaveImageActivity.saveBitmapToFile(activity);
            // The one-second sleep keeps the dialog up at least that long after saving, and it
            // blocks whichever thread runs this task.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the catch, so the dialog is dismissed even when saving throws.
        dialog.dismiss();
    }

}
