// Stand-in for the photo picker library's picker screen (the library is not served by the registry): asks the system for images.
package app.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Asks the system for images (ACTION_GET_CONTENT) and returns them as an ArrayList of Uri in the
 * extra "intent_path". An image of a refused type, or more images than the maximum, shows the
 * limit message; fewer than the minimum shows the empty message; both return cancelled.
 */
public class PickerActivity extends Activity {
    public static final String EXTRA_PATH = "intent_path";
    static final String EXTRA_MIN_COUNT = "min_count";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_REFUSED_TYPES = "refused_types";
    static final String EXTRA_LIMIT_MESSAGE = "limit_message";
    static final String EXTRA_EMPTY_MESSAGE = "empty_message";
    private static final int REQUEST_GET_CONTENT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        Intent extras = getIntent();
        ArrayList<String> refused = extras.getStringArrayListExtra(EXTRA_REFUSED_TYPES);
        boolean refusedType = false;
        for (Uri uri : picked) {
            refusedType |= refused != null && refused.contains(typeOf(uri));
        }
        if (refusedType || picked.size() > extras.getIntExtra(EXTRA_MAX_COUNT, 1)) {
            show(extras.getStringExtra(EXTRA_LIMIT_MESSAGE));
            setResult(RESULT_CANCELED);
        } else if (picked.isEmpty() || picked.size() < extras.getIntExtra(EXTRA_MIN_COUNT, 1)) {
            show(extras.getStringExtra(EXTRA_EMPTY_MESSAGE));
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_PATH, picked));
        }
        finish();
    }

    private String typeOf(Uri uri) {
        String type = getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    private void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
