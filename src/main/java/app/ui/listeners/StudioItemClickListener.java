/*
 * Opens a tapped studio image in FullscreenImageActivity, sometimes showing an interstitial first.
 * Ads are tried only with a network, a non-null Constant.adsModel and isStatus() true. For
 * "admob", a non-null adMobInterstitial is used and the viewer opens from its a() callback. For
 * "facebook", a loaded facebookInterstitial is shown and this method returns without opening the
 * viewer. Every other case opens the viewer directly with imageFiles and the current position.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.fenrara.backgrounderaser.activity.FullscreenImageActivity;
import com.fenrara.backgrounderaser.activity.MyStudioActivity;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.InterstitialAd;

import app.shared.util.helpers.AdsUtil;

public class StudioItemClickListener implements View.OnClickListener {

    private final MyStudioActivity.StudioAdapter.ViewHolder holder;

    public StudioItemClickListener(MyStudioActivity.StudioAdapter.ViewHolder holder, MyStudioActivity.StudioAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Stored before any branch, so code that opens the viewer after an ad, such as
        // MyStudioInterstitialListener, reads the tapped position.
        holder.adapter.activity.selectedPosition = holder.getAdapterPosition();
        Intent intent;

        if (Constant.isNetworkAvailable(holder.adapter.activity) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                if (holder.adapter.activity.adMobInterstitial != null) {
                    // The activity itself is passed to d before the callback object is attached
                    // through b.
                    holder.adapter.activity.adMobInterstitial.d(holder.adapter.activity);
                    holder.adapter.activity.adMobInterstitial.b(new a.g.b.d.a.l() {
                        @Override
                        public void a() {
                            Intent intent = new Intent(holder.adapter.activity, FullscreenImageActivity.class);
                            intent.putExtra("imageList", holder.adapter.imageFiles);
                            // The position is read again when this callback runs, not captured at
                            // tap time.
                            intent.putExtra("position", holder.getAdapterPosition());
                            holder.adapter.activity.startActivity(intent);
                        }

                        @Override
                        public void b(a.g.b.d.a.a_2 adError) {
                        }
                    });
                    // Returns here because starting the viewer is left to the a() override above.
                    return;
                } else {
                    intent = new Intent(holder.adapter.activity, FullscreenImageActivity.class);
                }
            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                InterstitialAd facebookAd = holder.adapter.activity.facebookInterstitial;
                if (facebookAd != null && facebookAd.isAdLoaded()) {
                    holder.adapter.activity.facebookInterstitial.show();
                    // No viewer is started on this path. The launch depends on the interstitial's
                    // own listener.
                    return;
                } else {
                    intent = new Intent(holder.adapter.activity, FullscreenImageActivity.class);
                }
            } else {
                intent = new Intent(holder.adapter.activity, FullscreenImageActivity.class);
            }
        } else {
            // With no network, no adsModel or a false status, the viewer opens at once without an
            // ad.
            intent = new Intent(holder.adapter.activity, FullscreenImageActivity.class);
        }

        intent.putExtra("imageList", holder.adapter.imageFiles);
        intent.putExtra("position", holder.getAdapterPosition());
        holder.adapter.activity.startActivity(intent);
    }
}
