package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.ui.editor.recycler.RecyclerItemClickListener;

public class LoadImageItemListener implements RecyclerItemClickListener.OnItemClickListener {
    public final BackgroundActivity activity;

    public LoadImageItemListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }

    @Override
    public void onItemClick(View view, int i) {
        try {
            if (i == 0) {
                // Position 0 restores the default texture resource.
                this.activity.textureView.setImageResource(R.drawable.o0);
            } else {
                // Loads the texture as a bitmap so it can be shown with reduced opacity.
                final a.d.a.i_2 request = a.d.a.b_2.g(this.activity).j().D(this.activity.textureImages[i]);
                request.A(new a.d.a.r.j.c_2() {
                    @Override
                    public void f(Drawable drawable) {
                    }

                    @Override
                    public void b(Object obj, a.d.a.r.k.b_2 transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        LoadImageItemListener.this.activity.textureView.setImageBitmap(bitmap);
                        // Draws the texture at 30% opacity so the image beneath still shows
                        // through.
                        LoadImageItemListener.this.activity.textureView.setAlpha(0.3f);
                    }
                }, null, request, a.d.a.t.e_2.a_5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
