package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

/**
 * Scan callback that ignores its result; the activity argument is not stored.
 */
public class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener2(BlendImageActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
