/*
 * Keeps EraseImageActivity.adRef current: b stores its result, cast to a_2, in adRef, and a sets
 * adRef to null.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class EraseAdLoadCallback extends a.g.b.d.a.a0.b_2 {
    public final EraseImageActivity activity;

    public EraseAdLoadCallback(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a.g.b.d.a.m adError) {
        activity.adRef = null;
    }

    @Override
    public void b(Object result) {
        activity.adRef = (a.g.b.d.a.a0.a_2) result;
    }
}
