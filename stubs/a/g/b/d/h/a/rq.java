// Stand-in for the AdMob SDK's ad loader service (the ad SDK is not rebuilt): no network, a load succeeds at once with a native ad of no content.
package a.g.b.d.h.a;

import android.os.RemoteException;

public class rq {
    private final sq state;

    public rq(sq state) {
        this.state = state;
    }

    /** Loads a native ad for the request and tells the native ad listener. */
    public void V(fq request) throws RemoteException {
        if (state.nativeAdListener != null) {
            state.nativeAdListener.a(new i50());
        }
    }
}
