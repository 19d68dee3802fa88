package app.core.editor.gesture.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two (pinch and twist).
 * Finger positions are taken in the parent's coordinates, so the view's own transform does not
 * disturb them.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Last centroid, finger distance and angle in parent coordinates, and the finger count they
     * were taken with.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    private int lastPointerCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting the count makes the next gesture's first event only record positions, so
            // nothing jumps.
            lastPointerCount = 0;
            return true;
        }
        // A lifted finger is still counted in its ACTION_POINTER_UP event.
        int count = Math.min(event.getPointerCount() - (action == MotionEvent.ACTION_POINTER_UP ? 1 : 0), 2);
        // Two x,y pairs; with one finger the second pair stays 0.
        float[] points = new float[4];
        // i walks the event's pointers and p counts the kept ones; the lifted pointer is skipped,
        // so the loop stops once count are kept.
        for (int i = 0, p = 0; p < count; i++) {
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            points[p * 2] = event.getX(i);
            points[p * 2 + 1] = event.getY(i);
            p++;
        }
        view.getMatrix().mapPoints(points);
        // The view matrix leaves points relative to the view's left and top, so adding them gives
        // parent coordinates.
        float x = points[0] + view.getLeft();
        float y = points[1] + view.getTop();
        float distance = 0.0f;
        float angle = 0.0f;
        if (count == 2) {
            float dx = points[2] - points[0];
            float dy = points[3] - points[1];
            x = (points[0] + points[2]) / 2.0f + view.getLeft();
            y = (points[1] + points[3]) / 2.0f + view.getTop();
            distance = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // Moves are applied only while the finger count holds; a change starts from the new
        // positions.
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // Both zero guards stop a division by zero when the two fingers touch the same spot;
            // such steps only translate.
            if (count == 2 && lastDistance > 0.0f && distance > 0.0f) {
                float scale = view.getScaleX() * distance / lastDistance;
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Crossing ±180 degrees makes this step ±360, which leaves the same visible
                // rotation.
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        lastPointerCount = count;
        return true;
    }
}
