// Stand-in for the AdMob SDK's initialization status (the ad SDK is not rebuilt).
package a.g.b.d.a.y;

public class b_2 {
}
