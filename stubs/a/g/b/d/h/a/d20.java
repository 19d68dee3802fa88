// Stand-in for the AdMob SDK's mediation adapter factory (the ad SDK is not rebuilt): no mediation here.
package a.g.b.d.h.a;

public class d20 {
}
