/*
 * Every intercepted touch of the list is fed to one GestureDetector. A tap confirmed on finger-up
 * is reported from onInterceptTouchEvent, while a long press is reported from the detector's own
 * callback as soon as it fires. Because interception always returns false, RecyclerView never
 * routes the gesture to this listener's onTouchEvent, so that method and the disallow callback
 * stay empty.
 */
package app.ui.editor.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a list item into onItemClick with the item's adapter position, and a long
 * press into onItemLongClick. The touch is left to the list, so it still scrolls.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Answering true makes the detector's onTouchEvent return true for the ACTION_UP
                // that ends a tap, which is how onInterceptTouchEvent tells a click from a scroll
                // or a long press.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires from the detector's timer while the finger is still down,
                // so the item is looked up from that event's position.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
        // Two quick taps are two clicks, not a double tap.
        this.gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every event goes through the detector, not only the up, so it can follow down, move and
        // up and tell taps from scrolls.
        boolean tapped = gestureDetector.onTouchEvent(e);
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null && listener != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // An item whose adapter position is not yet known (for example, during a layout
            // change) gets no click.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Never taking the gesture leaves the list to scroll and its items to see the touch as
        // usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
