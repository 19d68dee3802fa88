package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.ui.adapter.ImageAdapter;

/**
 * Item 0 resets the overlay to the default drawable; other items load that overlay as a bitmap.
 */
public class BlendImageBackgroundListener implements ImageAdapter.OnItemClickListener {
    private final BlendImageActivity blendActivity;

    public BlendImageBackgroundListener(BlendImageActivity blendActivity) {
        this.blendActivity = blendActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            if (position == 0) {
                blendActivity.overlayImage.setImageResource(R.drawable.o0);
            } else {
                // Loaded as a bitmap so the target below can cast the resource to Bitmap.
                a.d.a.i_2 request = a.d.a.b_2.g(blendActivity).j().D(blendActivity.overlayImages[position]);
                request.A(new a.d.a.r.j.c_2() {
                    @Override
                    public void f(Drawable errorDrawable) {

                    }

                    @Override
                    public void b(Object resource, a.d.a.r.k.b_2 transition) {
                        Bitmap image = (Bitmap) resource;
                        blendActivity.overlayImage.setImageBitmap(image);
                        // The alpha is set only on the loaded overlay; the default drawable for
                        // item 0 keeps its current alpha.
                        blendActivity.overlayImage.setAlpha(0.3f);
                    }
                }, null, request, a.d.a.t.e_2.a_5);
            }
        } catch (Exception e) {
            // Load errors are only logged and leave the overlay unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
