// Stand-in for the AdMob SDK's ad loader state (the ad SDK is not rebuilt): the listeners a load reports to; none when new.
package a.g.b.d.h.a;

public class sq {
    j50 nativeAdListener;
    om adListener;
}
