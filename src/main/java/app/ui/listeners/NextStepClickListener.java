/*
 * Moves from the erase screen to BackgroundActivity on click, showing an interstitial ad first
 * when one is ready. It acts only while touchState is 0. It first builds the mask bitmap, and in
 * tool mode 2 it also replays strokes and repaints the mask canvas. Constant.adsModel then picks
 * the ad network to try; if that ad is shown, the method returns without starting the activity,
 * and otherwise BackgroundActivity starts directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;
import com.fenrara.backgrounderaser.activity.EraseImageActivity;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.InterstitialAd;

import app.shared.util.helpers.AdsUtil;

public class NextStepClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public NextStepClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Clicks while touchState is non-zero are dropped entirely.
        if (this.activity.touchState == 0) {
            if (this.activity.toolMode == 2) {
                // In mode 2 the strokes are replayed with true before the mask is built, and the
                // canvas is then repainted in three layers: fittedBitmap, a green wash at alpha
                // 150 of 255, and a snapshot of editBitmap on top.
                this.activity.redrawStrokes(true);
                this.activity.buildMaskBitmap();
                Bitmap editBitmap = this.activity.editBitmap;
                // An immutable copy is drawn rather than editBitmap itself, so the top layer shows
                // editBitmap as it stood before these draws.
                Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
                this.activity.maskCanvas.drawBitmap(this.activity.fittedBitmap, 0.0f, 0.0f, null);
                this.activity.maskCanvas.drawColor(Color.argb(150, 0, 255, 20));
                this.activity.maskCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
            } else {
                this.activity.buildMaskBitmap();
            }
            // Ads are tried only when the network is up and adsModel is present with status true;
            // otherwise the next screen opens at once.
            if (Constant.isNetworkAvailable(this.activity) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
                if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                    // The AdMob path needs adRef to be non-null; d(activity) and b(...) run on it
                    // and the method returns without starting BackgroundActivity here.
                    a.g.b.d.a.a0.a_2 adMobAd = this.activity.adRef;
                    if (adMobAd != null) {
                        adMobAd.d(activity);
                        this.activity.adRef.b(new EraseAdListener(activity));
                        return;
                    }
                    intent = new Intent(this.activity, BackgroundActivity.class);
                } else if (!AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                    intent = new Intent(this.activity, BackgroundActivity.class);
                } else {
                    InterstitialAd interstitialAd = this.activity.facebookInterstitial;
                    // A Facebook ad that is missing or not yet loaded is skipped rather than
                    // waited for.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        intent = new Intent(this.activity, BackgroundActivity.class);
                    } else {
                        this.activity.facebookInterstitial.show();
                        return;
                    }
                }
            } else {
                intent = new Intent(this.activity, BackgroundActivity.class);
            }
            // Reached on every path that did not show an ad.
            this.activity.startActivity(intent);
        }
    }
}
