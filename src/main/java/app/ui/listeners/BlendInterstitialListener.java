/*
 * Opens the save screen once a Facebook interstitial shown from BlendImageActivity is dismissed.
 * Every other callback is empty, so an error, load or click causes no navigation.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;
import com.fenrara.backgrounderaser.activity.SaveImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class BlendInterstitialListener implements InterstitialAdListener {

    public final BlendImageActivity activity;

    public BlendInterstitialListener(BlendImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // The path is read when the dismiss happens, so savedImagePath must already be set by
        // then; SaveImageActivity receives it as the "imageUri" extra.
        Intent saveIntent = new Intent(activity, SaveImageActivity.class);
        saveIntent.putExtra("imageUri", activity.savedImagePath);

        // Start the new activity
        activity.startActivity(saveIntent);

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
