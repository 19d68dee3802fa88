// Stand-in for the JazzyViewPager library's pager (not served by the registry): an androidx ViewPager with the cube-out page transition.
package com.hisham.jazzyviewpagerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {
    /** The page object of each position, as the adapter registers them. */
    public HashMap<Integer, Object> j0 = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the transition played while paging. */
    public void setTransitionEffect(b_2 effect) {
        setPageTransformer(true, effect);
    }

    /** The child view that holds the page of the given position, or null when it has none. */
    public View z(int position) {
        Object page = j0.get(position);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (page != null && getAdapter() != null && getAdapter().isViewFromObject(child, page)) {
                return child;
            }
        }
        return null;
    }

    /** The transitions. */
    public enum b_2 implements PageTransformer {
        /** The pages turn outward like the faces of a cube, each about its edge next to the other. */
        CubeOut;

        @Override
        public void transformPage(View page, float position) {
            boolean visible = position > -1 && position < 1;
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(visible ? 90f * position : 0);
        }
    }
}
