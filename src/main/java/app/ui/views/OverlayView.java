/*
 * The sticker's whole placement is one Matrix from bitmap to view coordinates: place() sets it
 * once the view has a size, a drag post-translates it, and the resize handle post-scales and
 * post-rotates it about the mapped bitmap centre. onDraw and the hit tests read the same matrix,
 * through corners() for the frame and handles and through its inverse for touches on the bitmap.
 * touchMode, chosen on ACTION_DOWN, decides what each move does, and lastX and lastY carry the
 * previous touch point between events.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker: a bitmap that can be moved, scaled and rotated over the picture. The view itself
 * fills its parent; touches off the bitmap pass to what lies below. In edit it shows a frame with
 * a delete handle (top-left) and a resize handle (bottom-right) that scales and rotates it about
 * its centre.
 */
public class OverlayView extends View {

    public interface OverlayListener {
        /** The sticker was touched and came to the front. */
        void onTop(OverlayView view);

        /** The delete handle was touched. */
        void onDelete();

        /** A sticker that was not in edit was touched. */
        void onEdit(OverlayView view);
    }

    /**
     * NONE ignores moves, DRAG translates, RESIZE scales and rotates.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stops place() from resetting the matrix on later size changes; setBitmap clears it so a new
     * bitmap is fitted afresh.
     */
    private boolean placed;
    private boolean inEdit;
    private OverlayListener listener;
    private int touchMode = NONE;
    private float lastX, lastY;
    /**
     * 14dp in pixels, for example 42 px at density 3.
     */
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 14.0f * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2.0f);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(3.0f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OverlayListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the bitmap in the view, shrunk to fit inside it with room for the handles. */
    private void place() {
        // Called from both setBitmap and onSizeChanged, so whichever comes last (bitmap set, or
        // view laid out) does the placing, once per bitmap.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Capped at 1 so small bitmaps are not enlarged, and four radii are kept free for the
        // handles. Example: a 1000x500 view, radius 42 and a 2000x400 bitmap give min(832/2000,
        // 332/400) = min(0.416, 0.83) = 0.416.
        float scale = Math.min(1.0f, Math.min((getWidth() - 4 * handleRadius) / bitmap.getWidth(), (getHeight() - 4 * handleRadius) / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // The translation centres the scaled size; in the example (1000 - 832) / 2 = 84 and (500 -
        // 166.4) / 2 = 166.8.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2.0f, (getHeight() - bitmap.getHeight() * scale) / 2.0f);
        placed = true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix gives the rotated corners, so the frame and handles follow
        // rotation instead of an axis-aligned box.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 to 0, so the fourth line closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            float r = handleRadius / 2.0f;
            handlePaint.setColor(Color.RED);
            // Delete handle at the top-left corner: a red circle crossed by an X.
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.WHITE);
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, handlePaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, handlePaint);
            handlePaint.setColor(Color.BLUE);
            // Resize handle at the bottom-right corner: a blue circle with one diagonal stroke.
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
            handlePaint.setColor(Color.WHITE);
            canvas.drawLine(c[4] - r, c[5] - r, c[4] + r, c[5] + r, handlePaint);
        }
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        // A hit counts within 1.5 radii of the handle centre, a little beyond the drawn circle.
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted, and then no point counts as on the bitmap.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The test is made in bitmap coordinates, so the hit area follows rotation and scale
        // exactly.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap the view takes no touch, so it reaches the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is checked first, so it wins where both handles overlap on a
                // tiny sticker; the gesture is still consumed, but with touchMode NONE its moves
                // do nothing.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    touchMode = NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    touchMode = RESIZE;
                } else if (onBitmap(x, y)) {
                    touchMode = DRAG;
                } else {
                    // Declining the down off the bitmap and its handles gives the whole gesture to
                    // the views beneath, even though this view fills its parent.
                    return false;
                }
                bringToFront();
                if (listener != null) {
                    listener.onTop(this);
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Adds the finger's change since the previous event, in view coordinates.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    // The bitmap centre in view coordinates is the pivot for both the scale and
                    // the rotation, so it stays fixed while resizing.
                    float[] center = {bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
                    matrix.mapPoints(center);
                    float oldDistance = (float) Math.hypot(lastX - center[0], lastY - center[1]);
                    float newDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    // Stops short of the centre, where the sticker would shrink to nothing.
                    if (oldDistance > 0.0f && newDistance > handleRadius) {
                        // The ratio of finger distances from the centre; moving from 100 px to 120
                        // px away gives 1.2. The change in the finger's angle about the centre is
                        // applied as rotation.
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, center[0], center[1]);
                        double turn = Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]);
                        matrix.postRotate((float) Math.toDegrees(turn), center[0], center[1]);
                    } else {
                        // Returning before lastX and lastY are updated makes the next move measure
                        // from the last point that was applied.
                        return true;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        // Stored after every handled event, the down included, so the first move measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
