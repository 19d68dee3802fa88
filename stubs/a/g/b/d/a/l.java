// Stand-in for the AdMob SDK's full-screen content callback (the ad SDK is not rebuilt).
package a.g.b.d.a;

public abstract class l {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad's impression was recorded. */
    public void c() {
    }

    /** The ad was shown. */
    public void d() {
    }
}
