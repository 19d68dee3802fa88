// Stand-in for the AdMob SDK's rewarded ad load callback wrapper (the ad SDK is not rebuilt).
package a.g.b.d.h.a;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class e90 {
    private final RewardedAdLoadCallback callback;
    private final a90 ad;

    public e90(RewardedAdLoadCallback callback, a90 ad) {
        this.callback = callback;
        this.ad = ad;
    }

    /** The ad has loaded. */
    void a() {
        callback.onAdLoaded(ad);
    }
}
