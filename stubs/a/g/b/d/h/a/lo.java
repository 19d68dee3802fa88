// Stand-in for the AdMob SDK's ad loader builder service (the ad SDK is not rebuilt).
package a.g.b.d.h.a;

import android.os.RemoteException;

public class lo {
    private final sq state = new sq();

    /** Sets the listener told of a loaded native ad. */
    public void l3(j50 listener) throws RemoteException {
        state.nativeAdListener = listener;
    }

    /** Sets the ad listener. */
    public void r1(om listener) throws RemoteException {
        state.adListener = listener;
    }

    /** Builds the loader. */
    public rq b() throws RemoteException {
        return new rq(state);
    }
}
