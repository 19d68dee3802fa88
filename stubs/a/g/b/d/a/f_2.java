// Stand-in for the AdMob SDK's AdRequest (the ad SDK is not rebuilt): a request with nothing to target.
package a.g.b.d.a;

public class f_2 {
    public f_2(a_2 builder) {
    }

    /** The request's builder. */
    public static class a_2 {
    }
}
