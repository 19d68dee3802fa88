// Stand-in for the AdMob SDK's AdListener wrapper (the ad SDK is not rebuilt).
package a.g.b.d.h.a;

import a.g.b.d.a.c_2;

public class om {
    final c_2 listener;

    public om(c_2 listener) {
        this.listener = listener;
    }
}
