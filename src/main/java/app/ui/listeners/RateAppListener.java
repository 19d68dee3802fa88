/*
 * Click handler for a rating button: closes the dialog, then opens this app's store page with an
 * ACTION_VIEW intent built from the activity's package name.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenrara.backgrounderaser.utils.Constant;

public class RateAppListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NativeAdActivity activity;

    public RateAppListener(NativeAdActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Constant.isSamsungStore picks which store prefix is used; the package name is then
        // appended unchanged.
        String marketPrefix = Constant.isSamsungStore(activity) ? "http://apps.samsung.com/appquery/appDetail.as?appId=" : "market://details?id=";

        String rateUrl = marketPrefix + activity.getPackageName();
        // A device with no handler for the URI gets a message instead.
        try {
            // The dialog is already dismissed at this point, so it stays closed even when no app
            // can open the URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
        }
    }
}
