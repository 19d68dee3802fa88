// Stand-in for the AdMob SDK's client registry (the ad SDK is not rebuilt): holds the client factory.
package a.g.b.d.h.a;

public class un {
    public static final un a = new un();

    public final sn c = new sn();
}
