// Stand-in for the AdMob SDK's interstitial load callback (the ad SDK is not rebuilt).
package a.g.b.d.a.a0;

import a.g.b.d.a.m;

public abstract class b_2 {
    /** The ad failed to load. */
    public void a(m loadAdError) {
    }

    /** The ad loaded; it is an {@link a_2}. */
    public void b(Object ad) {
    }
}
