/*
 * Receives media scan completion and does nothing with it; the activity passed to the constructor
 * is not kept.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

public class BlendMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public BlendMediaScanListener(BlendImageActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
