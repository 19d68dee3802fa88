// Stand-in for the colour picker library's view (the library is not served by the registry): density colours to tap.
package app.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows density colours of evenly spaced hues as dots on a ring (a flower); a tap on a dot picks
 * its colour, rings it and tells the listeners.
 */
public class ColorPickerView extends View {

    public enum RendererType {
        FLOWER
    }

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer[] colors = new Integer[0];
    private int selectedColor = Color.WHITE;
    private RendererType renderer = RendererType.FLOWER;

    public ColorPickerView(Context context) {
        super(context);
        setDensity(10);
    }

    public void setRenderer(RendererType renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        colors = new Integer[Math.max(density, 1)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{360.0f * i / colors.length, 1.0f, 1.0f});
        }
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    /** The centre x, y and radius of dot i. */
    private float[] dot(int i) {
        float size = Math.min(getWidth(), getHeight());
        float ring = size * 0.35f;
        double angle = 2 * Math.PI * i / colors.length;
        float radius = (float) Math.min(size * 0.12f, Math.PI * ring / colors.length * 0.9f);
        return new float[]{getWidth() / 2.0f + (float) (ring * Math.cos(angle)), getHeight() / 2.0f + (float) (ring * Math.sin(angle)), radius};
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < colors.length; i++) {
            float[] d = dot(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawCircle(d[0], d[1], d[2], paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(d[2] / 4);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(d[0], d[1], d[2] * 1.2f, paint);
            }
        }
        // The picked colour in the middle.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min(getWidth(), getHeight()) * 0.12f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < colors.length; i++) {
                float[] d = dot(i);
                if (Math.hypot(event.getX() - d[0], event.getY() - d[1]) <= d[2] * 1.2f) {
                    selectedColor = colors[i];
                    invalidate();
                    for (OnColorSelectedListener listener : listeners) {
                        listener.onColorSelected(selectedColor);
                    }
                    break;
                }
            }
        }
        return true;
    }
}
