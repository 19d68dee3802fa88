/*
 * Opens SaveImageActivity after a Facebook interstitial is dismissed, passing the activity's
 * savedImagePath as the imageUri extra. Every other InterstitialAdListener callback, onError
 * included, has an empty body, so only a dismissal leads to navigation from here.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;
import com.fenrara.backgrounderaser.activity.SaveImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SaveAfterAdListener implements InterstitialAdListener {

    public final BackgroundActivity activity;

    public SaveAfterAdListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Passes the saved image's path on to the save screen.
        Intent intent = new Intent(this.activity, SaveImageActivity.class);
        // savedImagePath is read when the ad is dismissed, not when the listener is built, so it
        // must be set before then.
        intent.putExtra("imageUri", this.activity.savedImagePath);
        this.activity.startActivity(intent);
    }
}
