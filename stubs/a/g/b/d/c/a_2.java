// Stand-in for the AdMob SDK's logging helper (the ad SDK is not rebuilt): writes to the log.
package a.g.b.d.c;

import android.util.Log;

public class a_2 {
    private static final String TAG = "Ads";

    public static void Y2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void O2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
