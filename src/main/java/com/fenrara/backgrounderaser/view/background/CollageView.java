package com.fenrara.backgrounderaser.view.background;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that shows the cut-out on the background screen; the screen moves, scales,
 * rotates, flips and fades it through the view's own properties.
 */
public class CollageView extends AppCompatImageView {
    /**
     * It adds nothing to AppCompatImageView. The three constructors let it be made in code or
     * inflated from layouts, with or without a style attribute.
     */
    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
