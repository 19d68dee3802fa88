/*
 * Asks the user to confirm deleting one saved image from MyStudioActivity's list. On Yes it
 * deletes the file, reloads and redraws the list, shows a toast and scans the path with the media
 * scanner. The listener reads everything through holder.adapter when clicked, so the file chosen
 * follows the holder's current adapter position, not the one at bind time. The dialog also hosts a
 * native ad, which the activity's showNativeAd places into the dialog's linearAdsBanner container.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.MyStudioActivity;

import java.io.File;

public class DeleteImageClickListener implements View.OnClickListener {

    private final MyStudioActivity.StudioAdapter.ViewHolder holder;

    public DeleteImageClickListener(MyStudioActivity.StudioAdapter.ViewHolder holder, MyStudioActivity.StudioAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(holder.adapter.activity, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();

        TextView dialogText = dialog.findViewById(R.id.textTitle);
        TextView dialogDesc = dialog.findViewById(R.id.textDesc);
        TextView cancelButton = dialog.findViewById(R.id.btnNegative);
        TextView deleteButton = dialog.findViewById(R.id.btnPositive);
        LinearLayout nativeAd = dialog.findViewById(R.id.linearAdsBanner);
        // The ad goes into a container inside this dialog's layout, so it is shown only inside the
        // dialog.
        holder.adapter.activity.showNativeAd(nativeAd, holder.adapter.activity);

        dialogText.setText("Delete image");
        dialogDesc.setText("Are you sure you want to delete this image?");

        deleteButton.setText("Yes");
        cancelButton.setText("No");

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing happens first, so the dialog is closed whether or not the delete
                // succeeds.
                dialog.dismiss();
                // The position is read when Yes is pressed, not when the dialog opened.
                File file = holder.adapter.imageFiles.get(holder.getAdapterPosition());
                // If delete returns false, nothing is reloaded and no message or scan follows.
                if (file.delete()) {
                    // loadImages rebuilds the activity's data before notifyDataSetChanged redraws.
                    // Reversing the order would redraw the old list.
                    holder.adapter.activity.loadImages();
                    // refresh the list
                    holder.adapter.notifyDataSetChanged();
                    Toast.makeText(holder.adapter.activity, "Image deleted susccessfully", Toast.LENGTH_SHORT).show();
                    // The completion callback is empty, so nothing waits on or reacts to the scan
                    // finishing.
                    MediaScannerConnection.scanFile(holder.adapter.activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
