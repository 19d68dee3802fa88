package app.theme.touch;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

import app.core.editor.gesture.touch.ImageTouchListener;

/**
 * Drags, scales and rotates a blend layer; touching it makes it the layer the sliders and flip act
 * on, and its hidden photo the source that the opacity slider re-applies the edge effect to; the
 * slider is enabled again and shows the strength recorded in the layer's content description.
 */
public class TouchDragListener extends ImageTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Selection happens only on the first finger down; later fingers only move, scale and
        // rotate.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The layer's first child is the hidden, unprocessed copy of the photo.
            ImageView photo = (ImageView) ((ViewGroup) view).getChildAt(0);
            // The view must be a ViewGroup whose first child shows a BitmapDrawable and whose
            // second is an ImageView.
            BlendImageActivity.sourceBitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            BlendImageActivity.blendImage = (ImageView) ((ViewGroup) view).getChildAt(1);
            BlendImageActivity.opacitySeekbar.setEnabled(true);
            // The content description must hold the strength as a decimal integer, else parseInt
            // throws.
            BlendImageActivity.opacitySeekbar.setProgress(Integer.parseInt(String.valueOf(BlendImageActivity.blendImage.getContentDescription())));
        }
        // The base class still gets ACTION_DOWN and records the start positions.
        return super.onTouch(view, event);
    }
}
