// Stand-in for the AdMob SDK's rewarded ad (the ad SDK is not rebuilt): the ad and its loader service.
package a.g.b.d.h.a;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class a90 extends RewardedAd {
    public final r80 a_5 = new r80();
    public final Context b;

    public a90(Context context, String adUnitId) {
        this.b = context;
    }
}
