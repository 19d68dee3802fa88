/*
 * Moves from the erase screen to BackgroundActivity when a Facebook interstitial is dismissed.
 * Every other callback is left empty, so an error or click causes no navigation.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;
import com.fenrara.backgrounderaser.activity.EraseImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class EraseInterstitialListener implements InterstitialAdListener {

    public final EraseImageActivity activity;

    public EraseInterstitialListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // No extras are passed and the erase activity is not finished, so it stays on the back
        // stack.
        Intent backgroundActivity = new Intent(activity, BackgroundActivity.class);
        activity.startActivity(backgroundActivity);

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
}
