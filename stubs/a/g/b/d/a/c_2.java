// Stand-in for the AdMob SDK's AdListener (the ad SDK is not rebuilt).
package a.g.b.d.a;

public abstract class c_2 {
    /** The ad was clicked. */
    public void A() {
    }

    /** The ad failed to load. */
    public void c(m loadAdError) {
    }
}
