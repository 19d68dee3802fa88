/*
 * Puts a 100 x 100 sticker in a 400 x 400 overlay view and records the listener callbacks in order
 * in a list. It calls onTouchEvent directly with single-finger events. One test drags the sticker
 * and then touches where its delete handle has moved to, expecting top and then delete. The other
 * touches off the sticker, expecting false and no callback, and then on a sticker not in edit,
 * expecting top and then edit.
 */
package app.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A sticker moves with the finger, its delete handle deletes it, a touch puts it in edit. */
@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    private OverlayView sticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverlayView view = new OverlayView(activity);
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setOperationListener(new OverlayView.OverlayListener() {
            @Override
            public void onTop(OverlayView v) {
                calls.add("top");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }

            @Override
            public void onEdit(OverlayView v) {
                calls.add("edit");
            }
        });
        // 400 x 400 at density 1: the bitmap sits at (150, 150)-(250, 250), delete handle at (150, 150).
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        return view;
    }

    private static boolean touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Calling onTouchEvent instead of dispatchTouchEvent tests the view's own handling and
        // returns whether it consumed the event.
        return view.onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void dragMovesItAndTheDeleteHandleReachesOnDelete() {
        OverlayView view = sticker();
        view.setInEdit(true);

        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        // The moves add up to (50, 30): first (30, -20), then (20, 50) from the previous point.
        touch(view, MotionEvent.ACTION_MOVE, 230, 180);
        touch(view, MotionEvent.ACTION_MOVE, 250, 230);
        touch(view, MotionEvent.ACTION_UP, 250, 230);
        // The drag began inside the sticker, away from the handle, so nothing has been deleted
        // yet.
        assertFalse(calls.contains("delete"));

        // The handle moved with the sticker, by (50, 30).
        touch(view, MotionEvent.ACTION_DOWN, 200, 180);
        // Over both downs the listener saw top once and then delete. (200, 180) is the handle's
        // first place (150, 150) moved by (50, 30).
        assertEquals(List.of("top", "delete"), calls);
    }

    @Test
    public void touchOnAStickerNotInEditReachesOnEditAndOffItPassesThrough() {
        OverlayView view = sticker();

        // (50, 50) lies outside the sticker, so the view declines the event and no callback runs.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 50, 50));
        assertTrue(calls.isEmpty());

        // A touch inside is consumed, brings the sticker to the top and then asks for edit, in
        // that order.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200, 200));
        assertEquals(List.of("top", "edit"), calls);
    }
}
