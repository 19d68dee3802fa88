/*
 * Keeps MyStudioActivity.adMobInterstitial in step with a load result. The a override clears it to
 * null, and the b override stores the received object cast to a_2.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.MyStudioActivity;

public class MyStudioInterstitialLoadCallback extends a.g.b.d.a.a0.b_2 {
    private final MyStudioActivity studioActivity;

    public MyStudioInterstitialLoadCallback(MyStudioActivity studioActivity) {
        this.studioActivity = studioActivity;
    }

    @Override
    public void a(a.g.b.d.a.m loadAdError) {
        studioActivity.adMobInterstitial = null;
    }

    @Override
    public void b(Object interstitialAd) {
        studioActivity.adMobInterstitial = (a.g.b.d.a.a0.a_2) interstitialAd;
    }
}
