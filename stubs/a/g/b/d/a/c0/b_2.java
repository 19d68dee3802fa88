// Stand-in for the AdMob SDK's NativeAd (the ad SDK is not rebuilt).
package a.g.b.d.a.c0;

public abstract class b_2 {
    /** The star rating, or null when the ad has none. */
    public abstract Double a();

    /** Told when a native ad has loaded. */
    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
