package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

/**
 * Image load target that puts the loaded bitmap into the blend activity and reveals the blend
 * panel.
 */
public class BlendImageTarget extends a.d.a.r.j.c_2 {
    private final BlendImageActivity blendActivity;

    public BlendImageTarget(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void f(Drawable errorDrawable) {
    }

    @Override
    public void b(Object resource, a.d.a.r.k.b_2 transition) {
        // The request behind this target has to produce a Bitmap, or this cast throws.
        Bitmap image = (Bitmap) resource;
        blendActivity.setBlendImage(image);
        blendActivity.blendTab.setSelected(true);
        blendActivity.blendLayout.setVisibility(View.VISIBLE);
    }
}
