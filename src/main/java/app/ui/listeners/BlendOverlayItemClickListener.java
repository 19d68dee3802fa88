/*
 * Handles taps on BlendImageActivity's overlay list. Position 0 sets overlayImage to the o0
 * drawable and leaves the view's alpha unchanged. Other positions load overlayImages[position]
 * through Glide as a bitmap into an anonymous target. That target sets the image and lowers the
 * alpha to 0.3. Any exception thrown while starting the load is printed, and the tap has no other
 * effect.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

public class BlendOverlayItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    private final BlendImageActivity blendActivity;

    public BlendOverlayItemClickListener(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            if (position == 0) {
                // This branch does not touch alpha, so after an earlier overlay tap the o0
                // drawable keeps the 0.3 set below.
                blendActivity.overlayImage.setImageResource(R.drawable.o0);
            } else {
                // Loaded as a bitmap so the target below receives a Bitmap.
                RequestBuilder<Bitmap> request = Glide.with(blendActivity).asBitmap().load(blendActivity.overlayImages[position]);
                request.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        blendActivity.overlayImage.setImageBitmap(resource);
                        // At 0.3 the overlay is mostly see-through, so the picture beneath it
                        // stays visible.
                        blendActivity.overlayImage.setAlpha(0.3f);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
