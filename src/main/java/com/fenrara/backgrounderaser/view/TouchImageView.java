package com.fenrara.backgrounderaser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that shows its image through a zoom and a translation: the bitmap pixel (x, y) is
 * drawn at (x * zoom + translation.x, y * zoom + translation.y) in the view. At zoom 1 with no
 * translation the image is shown at its own pixel size from the top-left corner. With pan on, a
 * one-finger drag moves the image; two fingers always pinch-zoom it and move it with their centre.
 */
public class TouchImageView extends ImageView {
    /**
     * These bounds hold only for pinches. applyZoom takes zoomScale as it is, unclamped.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 8.0f;

    /** The zoom applyZoom shows; kept equal to the zoom a pinch reaches. */
    public float zoomScale = 1.0f;
    /**
     * What the matrix uses. A zoomScale set from outside takes effect only through applyZoom.
     */
    private float currentZoom = 1.0f;
    /**
     * The view position of the bitmap's top-left corner, in view pixels.
     */
    private final PointF transForm = new PointF();
    private final Matrix zoomMatrix = new Matrix();
    private boolean pan = true;
    private float lastX;
    private float lastY;
    private float lastSpacing;
    /**
     * 0 means there is no usable earlier sample, so the next move only records its position.
     */
    private int lastCount;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        updateMatrix();
    }

    /** Shows the image at zoomScale from the top-left corner. */
    public void applyZoom() {
        currentZoom = zoomScale;
        transForm.set(0, 0);
        updateMatrix();
    }

    /** True: one-finger drags pan; false: only two-finger gestures move the image. */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** Where the image's top-left corner is in the view. */
    public PointF getTransForm() {
        // A copy, so changing it does not move the image.
        return new PointF(transForm.x, transForm.y);
    }

    /** View pixels per bitmap pixel. */
    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The first call comes from ImageView's constructor, before the matrix exists.
        if (zoomMatrix != null) {
            updateMatrix();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // A MotionEvent always holds at least one pointer, so count is never 0.
        x /= count;
        y /= count;
        // Only the first two fingers set the spacing. A third moves the centre but not the zoom.
        float spacing = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        // A move whose finger count differs from the last sample only records. Going from one
        // finger to two would otherwise jump by the change of centre.
        if (action == MotionEvent.ACTION_MOVE && count == lastCount && (pan || count > 1)) {
            if (count > 1 && lastSpacing > 0) {
                // Fingers spreading from 100 to 150 pixels apart at zoom 2 give zoom 3. Anything
                // past 8 stays at 8.
                float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * spacing / lastSpacing));
                float factor = zoom / currentZoom;
                // The image point under the last centre of the fingers follows the new centre.
                transForm.set(x - (lastX - transForm.x) * factor, y - (lastY - transForm.y) * factor);
                currentZoom = zoom;
                zoomScale = zoom;
            } else {
                transForm.offset(x - lastX, y - lastY);
            }
            updateMatrix();
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        // A finger going up changes the centre: the next move starts afresh.
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL;
        lastCount = up ? 0 : count;
        // Every touch is consumed, even with pan off, so parent views get none.
        return true;
    }

    private void updateMatrix() {
        float scale = currentZoom;
        Drawable drawable = getDrawable();
        // A bitmap drawable is drawn at its density-scaled size; undo that so zoom counts bitmap pixels.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && drawable.getIntrinsicWidth() > 0) {
            // A 1000-pixel-wide bitmap with intrinsic width 500 gets matrix scale 2 at zoom 1, so
            // it is drawn 1000 pixels wide.
            scale *= (float) ((BitmapDrawable) drawable).getBitmap().getWidth() / drawable.getIntrinsicWidth();
        }
        zoomMatrix.setScale(scale, scale);
        // The translation is applied after the scale, so it counts view pixels, not scaled ones.
        zoomMatrix.postTranslate(transForm.x, transForm.y);
        setImageMatrix(zoomMatrix);
    }
}
