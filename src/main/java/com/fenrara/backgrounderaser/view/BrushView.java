package com.fenrara.backgrounderaser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The eraser's cursor overlay. The brush circle is drawn offset pixels above the finger at
 * (centerX, centerY), with a line down to the finger, so the finger does not hide what it erases.
 * Modes: 0 nothing, 1 brush circle, 2 target for the auto fill, 3 lasso path.
 */
public class BrushView extends View {
    /**
     * In view pixels. At 0 the cursor sits right on the finger.
     */
    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    public Path lassoPath = new Path();
    private int mode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mode 0 hides the finger point and line as well.
        if (mode == 0) {
            return;
        }
        float x = centerX;
        // A finger at (200, 500) with offset 100 draws the cursor at (200, 400).
        float y = centerY - offset;
        paint.setColor(Color.RED);
        // The path is drawn as given, not shifted by offset, so it must already be in view
        // coordinates.
        if (mode == 3) {
            canvas.drawPath(lassoPath, paint);
        } else if (mode == 2) {
            // The target has a fixed size: a 20-pixel circle crossed by 60-pixel lines.
            canvas.drawCircle(x, y, 20.0f, paint);
            canvas.drawLine(x - 30.0f, y, x + 30.0f, y, paint);
            canvas.drawLine(x, y - 30.0f, x, y + 30.0f, paint);
        } else {
            canvas.drawCircle(x, y, radius, paint);
        }
        // The finger's point and the line up to the cursor.
        paint.setColor(Color.BLUE);
        canvas.drawLine(x, y, centerX, centerY, paint);
        canvas.drawCircle(centerX, centerY, 6.0f, paint);
    }
}
