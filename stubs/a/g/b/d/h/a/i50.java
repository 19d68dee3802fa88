// Stand-in for the AdMob SDK's loaded native ad (the ad SDK is not rebuilt): no content, every text empty, no icon, no rating.
package a.g.b.d.h.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import a.g.b.d.a.c0.b_2;

public class i50 extends b_2 {
    public final Assets a_5 = new Assets();
    /** The icon, or null when the ad has none. */
    public Image c;

    @Override
    public Double a() {
        return null;
    }

    /** The ad's texts. */
    public static class Assets {
        /** The headline. */
        public String b() throws RemoteException {
            return "";
        }

        /** The body. */
        public String e() throws RemoteException {
            return "";
        }

        /** The advertiser. */
        public String h() throws RemoteException {
            return "";
        }

        /** The store. */
        public String j() throws RemoteException {
            return "";
        }

        /** The call to action. */
        public String k() throws RemoteException {
            return "";
        }

        /** The price. */
        public String l() throws RemoteException {
            return "";
        }
    }

    public static class Image {
        public Drawable b;
    }
}
