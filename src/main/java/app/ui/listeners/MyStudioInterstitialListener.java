/*
 * Reacts to a com.facebook.ads interstitial on MyStudioActivity. When the ad is dismissed, it
 * opens FullscreenImageActivity with the activity's imageList and selectedPosition. Every other
 * callback does nothing. StudioItemClickListener stores selectedPosition on each tap before it
 * calls show.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.FullscreenImageActivity;
import com.fenrara.backgrounderaser.activity.MyStudioActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class MyStudioInterstitialListener implements InterstitialAdListener {
    private final MyStudioActivity studioActivity;

    public MyStudioInterstitialListener(MyStudioActivity studioActivity) {
        this.studioActivity = studioActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load.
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
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent(studioActivity, FullscreenImageActivity.class);
        intent.putExtra("imageList", studioActivity.imageList);
        // This is the adapter position stored at tap time, not a value carried by the ad.
        intent.putExtra("position", studioActivity.selectedPosition);
        studioActivity.startActivity(intent);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
