package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.i.j.a0;
import c.i.j.l;
import c.i.j.q;

public class PagerInsetsListener implements l {
    public final Rect insetsRect = new Rect();
    public final ViewPager viewPager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public a0 a(View view, a0 insets) {
        a0 onApplyWindowInsets = q.y(view, insets);
        // An early return skips visiting the children when f() holds.
        if (onApplyWindowInsets.f()) {
            return onApplyWindowInsets;
        }
        // The rect is seeded with the pager's own insets, so a side no child reduces keeps that
        // value. With no children the result equals those insets. Example: pager top 48 and child
        // tops 48 and 0 give 0.
        Rect rect = this.insetsRect;
        rect.left = onApplyWindowInsets.b();
        rect.top = onApplyWindowInsets.d();
        rect.right = onApplyWindowInsets.c();
        rect.bottom = onApplyWindowInsets.a();
        // Dispatch to each child and keep the smallest inset per side.
        int childCount = this.viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            a0 childInsets = q.e(this.viewPager.getChildAt(i), onApplyWindowInsets);
            rect.left = Math.min(childInsets.b(), rect.left);
            rect.top = Math.min(childInsets.d(), rect.top);
            rect.right = Math.min(childInsets.c(), rect.right);
            rect.bottom = Math.min(childInsets.a(), rect.bottom);
        }
        return onApplyWindowInsets.g(rect.left, rect.top, rect.right, rect.bottom);
    }
}
