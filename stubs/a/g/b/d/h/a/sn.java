// Stand-in for the AdMob SDK's client factory (the ad SDK is not rebuilt): nothing to set up here.
package a.g.b.d.h.a;

public class sn {
}
