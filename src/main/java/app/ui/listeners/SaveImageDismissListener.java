/*
 * When a dialog on SaveImageActivity is dismissed, reloads imageView from savePath, but only while
 * canSave is true.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.fenrara.backgrounderaser.activity.SaveImageActivity;

public class SaveImageDismissListener implements DialogInterface.OnDismissListener {
    private final SaveImageActivity saveActivity;

    public SaveImageDismissListener(SaveImageActivity saveActivity) {
        this.saveActivity = saveActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (saveActivity.canSave) {
            // Setting null first forces a reload. ImageView skips setImageURI when it is given the
            // URI it already shows, so an image rewritten at the same path would otherwise stay
            // stale.
            saveActivity.imageView.setImageURI(null);
            saveActivity.imageView.setImageURI(Uri.parse(saveActivity.savePath));
        }
    }
}
