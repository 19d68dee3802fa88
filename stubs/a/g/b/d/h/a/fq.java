// Stand-in for the AdMob SDK's built ad request (the ad SDK is not rebuilt): nothing to target here.
package a.g.b.d.h.a;

public class fq {
    public fq(eq builder) {
    }
}
