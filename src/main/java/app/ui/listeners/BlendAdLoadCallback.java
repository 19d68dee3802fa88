/*
 * Keeps BlendImageActivity.adMobInterstitial up to date: b stores its result, cast to a_2, in that
 * field, and a resets the field to null.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

public class BlendAdLoadCallback extends a.g.b.d.a.a0.b_2 {
    public final BlendImageActivity activity;

    public BlendAdLoadCallback(BlendImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.g.b.d.a.m adError) {
        activity.adMobInterstitial = null;
    }

    @Override
    public void b(Object result) {
        activity.adMobInterstitial = (a.g.b.d.a.a0.a_2) result;
    }
}
