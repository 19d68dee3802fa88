/*
 * Shares the tapped studio image. It builds a content URI for the file through FileProvider and
 * opens a chooser with an ACTION_SEND intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fenrara.backgrounderaser.activity.MyStudioActivity;

import java.io.File;

public class ShareImageClickListener implements View.OnClickListener {

    private final MyStudioActivity.StudioAdapter.ViewHolder holder;

    public ShareImageClickListener(MyStudioActivity.StudioAdapter.ViewHolder holder, MyStudioActivity.StudioAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MyStudioActivity.StudioAdapter adapter = holder.adapter;
        // The file is looked up at click time from the holder's current adapter position.
        String filePath = adapter.imageFiles.get(holder.getAdapterPosition()).getAbsolutePath();
        // The package name serves as the FileProvider authority. A provider with that exact
        // authority must be declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName(), new File(filePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setDataAndType(imageUri, "image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The grant flags let the app picked in the chooser open the content URI, which it
        // otherwise could not read.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
}
