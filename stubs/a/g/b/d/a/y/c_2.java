// Stand-in for the AdMob SDK's initialization listener (the ad SDK is not rebuilt).
package a.g.b.d.a.y;

public interface c_2 {
    void a(b_2 status);
}
