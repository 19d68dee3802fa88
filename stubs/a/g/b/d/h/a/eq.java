// Stand-in for the AdMob SDK's ad request builder data (the ad SDK is not rebuilt).
package a.g.b.d.h.a;

import java.util.HashSet;
import java.util.Set;

public class eq {
    /** Ids of the test devices. */
    public final Set<String> d = new HashSet<>();
}
