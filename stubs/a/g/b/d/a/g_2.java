// Stand-in for the AdMob SDK's AdSize (the ad SDK is not rebuilt): a banner's size in dp.
package a.g.b.d.a;

import android.content.Context;

public class g_2 {
    /** The standard banner. */
    public static final g_2 e = new g_2(320, 50);

    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as the given width in dp, in the current orientation. */
    public static g_2 a(Context context, int width) {
        return new g_2(width, 50);
    }
}
