// Stand-in for the AdMob SDK's ad loader builder creator (the ad SDK is not rebuilt): makes the builder service for an ad unit.
package a.g.b.d.h.a;

import android.content.Context;

public class on {
    public on(sn clientFactory, Context context, String adUnitId, d20 adapterFactory) {
    }

    /** The ad loader builder service ({@link lo}). */
    public Object d(Context context, boolean remote) {
        return new lo();
    }
}
