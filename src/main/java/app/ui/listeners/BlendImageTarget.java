/*
 * Glide target that passes a decoded bitmap to BlendImageActivity.setBlendImage. It then marks
 * blendButton as selected and makes blendLayout visible, so the blend controls appear once the
 * image is ready.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrara.backgrounderaser.activity.BlendImageActivity;

public class BlendImageTarget extends CustomTarget<Bitmap> {
    private final BlendImageActivity blendActivity;

    public BlendImageTarget(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        blendActivity.setBlendImage(resource);
        blendActivity.blendButton.setSelected(true);
        blendActivity.blendLayout.setVisibility(View.VISIBLE);
    }
}
