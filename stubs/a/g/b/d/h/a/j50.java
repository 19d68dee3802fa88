// Stand-in for the AdMob SDK's native-ad-loaded listener wrapper (the ad SDK is not rebuilt).
package a.g.b.d.h.a;

import a.g.b.d.a.c0.b_2;

public class j50 {
    private final b_2.c_2 listener;

    public j50(b_2.c_2 listener) {
        this.listener = listener;
    }

    void a(b_2 nativeAd) {
        listener.a(nativeAd);
    }
}
