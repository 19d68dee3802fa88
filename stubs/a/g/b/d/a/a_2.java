// Stand-in for the AdMob SDK's AdError (the ad SDK is not rebuilt): why an ad failed to show.
package a.g.b.d.a;

public class a_2 {
}
