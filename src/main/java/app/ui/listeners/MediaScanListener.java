/*
 * Receives MediaScannerConnection scan-complete notices with an empty handler, so a finished scan
 * triggers no further work here.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(BackgroundActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
