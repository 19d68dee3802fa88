// Stand-in for the AdMob SDK's entry point and its null check (the ad SDK is not rebuilt): no network, init calls back at once.
package a.g.b.d.a;

import android.content.Context;

import a.g.b.d.a.y.b_2;
import a.g.b.d.a.y.c_2;

public class o {
    /** Initializes the ads SDK and reports the (stand-in) status to the listener. */
    public static void n(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    /** Returns the value, or throws with the message when it is null. */
    public static <T> T j(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
