// Stand-in for the AdMob SDK's LoadAdError (the ad SDK is not rebuilt): why an ad failed to load.
package a.g.b.d.a;

public class m extends a_2 {
}
