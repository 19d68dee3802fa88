/*
 * Subclasses a.g.b.d.a.l for the blend screen. The a() override opens SaveImageActivity, passing
 * savedImagePath under the "imageUri" extra. The d() override drops the activity's
 * adMobInterstitial reference.
 */
package app.ui.listeners;

import android.content.Intent;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;
import com.fenrara.backgrounderaser.activity.SaveImageActivity;

public class BlendImageAdCallback extends a.g.b.d.a.l {
    private final BlendImageActivity blendActivity;

    public BlendImageAdCallback(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void a() {
        Intent intent = new Intent(blendActivity, SaveImageActivity.class);
        intent.putExtra("imageUri", blendActivity.savedImagePath);
        blendActivity.startActivity(intent);
    }

    @Override
    public void d() {
        blendActivity.adMobInterstitial = null;
    }
}
