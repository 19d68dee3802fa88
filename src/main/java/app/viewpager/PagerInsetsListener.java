/*
 * Window-insets listener for a ViewPager. The pager applies the insets itself first. Unless they
 * come back consumed, the same insets go to each child, and the result is reduced to the smallest
 * value any child left on each side. The rect field is reused as scratch space, so each call
 * overwrites what the previous one left there.
 */
package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Reused on every call instead of allocating a new Rect; its contents only mean something
     * during one call.
     */
    public final Rect insetsRect = new Rect();
    public final ViewPager viewPager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat onApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, insets);
        // An early return skips visiting the children when the insets are consumed.
        if (onApplyWindowInsets.isConsumed()) {
            return onApplyWindowInsets;
        }
        // Starting from the pager's own insets means that with no children the returned insets
        // equal them.
        Rect rect = this.insetsRect;
        rect.left = onApplyWindowInsets.getSystemWindowInsetLeft();
        rect.top = onApplyWindowInsets.getSystemWindowInsetTop();
        rect.right = onApplyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = onApplyWindowInsets.getSystemWindowInsetBottom();
        // Dispatch to each child and keep the smallest inset per side.
        int childCount = this.viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child receives the full insets the pager got, not what an earlier child left,
            // so siblings do not affect one another.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.viewPager.getChildAt(i), onApplyWindowInsets);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // For example, with a top inset of 24, one child consuming the top (leaving 0) and another
        // leaving 24, the returned top is 0.
        return onApplyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
