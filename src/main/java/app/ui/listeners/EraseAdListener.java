/*
 * Ad callbacks for EraseImageActivity: a() opens BackgroundActivity without finishing the erase
 * screen, and d() drops activity.adRef so the activity holds no ad afterwards.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;
import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class EraseAdListener extends a.g.b.d.a.l {
    public final EraseImageActivity activity;

    public EraseAdListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Intent backgroundActivity = new Intent(activity, BackgroundActivity.class);
        activity.startActivity(backgroundActivity);
    }

    @Override
    public void d() {
        activity.adRef = null;
    }
}
