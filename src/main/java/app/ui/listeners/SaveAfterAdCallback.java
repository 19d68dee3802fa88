package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;
import com.fenrara.backgrounderaser.activity.SaveImageActivity;

/**
 * Callback for the full-screen ad. Dismissing the ad leads on to the save screen.
 */
public class SaveAfterAdCallback extends a.g.b.d.a.l {

    public final BackgroundActivity activity;

    public SaveAfterAdCallback(BackgroundActivity activity) {
        this.activity = activity;
    }


    @Override // a.g.b.d.a.l
    public void a() {
        // Opens the save screen once the ad is dismissed, passing along the saved image's path.
        Intent intent = new Intent(this.activity, SaveImageActivity.class);
        intent.putExtra("imageUri", this.activity.savedImagePath);
        this.activity.startActivity(intent);
    }

    @Override // a.g.b.d.a.l
    public void d() {
        // Drops the reference so the same ad instance is not shown twice.
        this.activity.interstitialAd = null;
    }
}
