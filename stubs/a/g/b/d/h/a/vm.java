// Stand-in for the AdMob SDK's request converter (the ad SDK is not rebuilt): hands the request on as it is.
package a.g.b.d.h.a;

import android.content.Context;

public class vm {
    public static final vm a_5 = new vm();

    public fq a(Context context, fq request) {
        return request;
    }
}
