// Stand-in for the JazzyViewPager library's outline container (not served by the registry): the FrameLayout a page may be wrapped in.
package a.h.a;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    public a_2(Context context) {
        super(context);
    }
}
