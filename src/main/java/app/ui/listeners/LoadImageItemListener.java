/*
 * Sets the overlay image on BackgroundActivity when an overlay list item is tapped. Position 0
 * puts the built-in drawable o0 straight onto imageOverlay. Any other position loads
 * overlayIds[position] as a Bitmap through Glide, and the callback then puts it on imageOverlay at
 * 30% opacity.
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
import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

public class LoadImageItemListener implements RecyclerItemClickListener.OnItemClickListener {
    public final BackgroundActivity activity;

    public LoadImageItemListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            if (position == 0) {
                // This branch leaves the overlay's alpha as it was, so after an earlier Glide pick
                // it stays at 0.3.
                this.activity.imageOverlay.setImageResource(R.drawable.o0);
            } else {
                final RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap().load(this.activity.overlayIds[position]);
                // Glide returns the bitmap asynchronously, so the overlay changes only after
                // onItemClick has returned.
                request.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        LoadImageItemListener.this.activity.imageOverlay.setImageBitmap(bitmap);
                        // 0.3f is the alpha, so the overlay is drawn at 30% opacity over what lies
                        // beneath.
                        LoadImageItemListener.this.activity.imageOverlay.setAlpha(0.3f);
                    }
                });
            }
        } catch (Exception e) {
            // The catch covers only synchronous failures such as an out-of-range overlayIds index;
            // errors during the asynchronous load never reach it.
            e.printStackTrace();
        }
    }
}
