/*
 * Writes into the given activity's interstitialAd field: the overridden a clears it to null, and b
 * stores its argument there after casting it to a_2.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

public class AdLoadCallback extends a.g.b.d.a.a0.b_2 {
    public final BackgroundActivity activity;

    public AdLoadCallback(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.g.b.d.a.m error) {
        this.activity.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        // The cast throws ClassCastException if obj is not an a_2.
        this.activity.interstitialAd = (a.g.b.d.a.a0.a_2) obj;
    }
}
