/*
 * Builds a horizontal RecyclerView with three image items and attaches the item-click listener,
 * whose callback records each view and position it is given. The list is laid out by hand at 600 x
 * 100, and a synthetic tap goes to the centre of its third child. The test expects exactly one
 * click, at position 2, for that same child view.
 */
package app.ui.editor.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.adapter.ImageAdapter;

/** A tap on a strip's item reports that item's adapter position. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickListenerTest {

    @Test
    public void tapReportsTheItemsAdapterPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Framework drawables give the adapter three items without any app images.
        Integer[] ids = {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_delete};
        recycler.setAdapter(new ImageAdapter(activity, ids));
        final List<Integer> clicks = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(activity, recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                views.add(view);
                clicks.add(position);
            }

            // Long presses are not recorded; the tap below lasts 50 ms.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        activity.setContentView(recycler);
        // Measuring and laying out by hand gives the children real bounds, so getChildAt(2) exists
        // and has a centre to tap.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 600, 100);

        View third = recycler.getChildAt(2);
        // Child index 2 is adapter position 2 because nothing has scrolled. The item's half height
        // is its vertical centre because the list's children start at top 0.
        tap(recycler, third.getLeft() + third.getWidth() / 2f, third.getHeight() / 2f);

        // A one-entry list shows the tap fired the callback once, and with the third item's
        // position.
        assertEquals(List.of(2), clicks);
        assertSame(third, views.get(0));
    }

    /**
     * A down and an up at the same point, 50 ms apart, dispatched through the view as a real
     * single-finger tap arrives.
     */
    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
