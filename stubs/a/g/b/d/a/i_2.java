// Stand-in for the AdMob SDK's banner AdView (the ad SDK is not rebuilt): a plain FrameLayout, no network.
package a.g.b.d.a;

import android.content.Context;

public class i_2 extends k {
    public i_2(Context context) {
        super(context);
    }
}
