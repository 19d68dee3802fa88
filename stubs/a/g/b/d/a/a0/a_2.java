// Stand-in for the AdMob SDK's InterstitialAd (the ad SDK is not rebuilt): no network, a load succeeds at once; show reports shown, then dismissed.
package a.g.b.d.a.a0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a.g.b.d.a.f_2;
import a.g.b.d.a.l;

public class a_2 {
    private l callback;

    /** Loads an interstitial at once and hands it to the callback. */
    public static void a(Context context, String adUnitId, f_2 adRequest, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Sets the callback told when the ad is shown and dismissed. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad; the user closes it straight away. The callback may be set right after. */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.d();
                callback.c();
                callback.a();
            }
        });
    }
}
