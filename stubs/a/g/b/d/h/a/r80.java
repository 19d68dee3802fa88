// Stand-in for the AdMob SDK's rewarded ad service (the ad SDK is not rebuilt): no network, a load succeeds at once.
package a.g.b.d.h.a;

public class r80 {
    /** Loads the ad for the request and tells the load callback. */
    public void f4(fq request, e90 callback) {
        callback.a();
    }
}
