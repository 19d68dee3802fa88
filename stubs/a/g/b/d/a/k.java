// Stand-in for the AdMob SDK's base banner view (the ad SDK is not rebuilt): a plain FrameLayout, no network.
package a.g.b.d.a;

import android.content.Context;
import android.widget.FrameLayout;

public class k extends FrameLayout {
    private g_2 adSize;
    private String adUnitId;

    public k(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the banner at once: the view takes the ad size's height. */
    public void b(f_2 adRequest) {
        if (adSize != null) {
            setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
        }
    }

    /** Destroys the banner. */
    public void a() {
        removeAllViews();
    }

    /** Pauses the banner; nothing runs in the background here. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }
}
