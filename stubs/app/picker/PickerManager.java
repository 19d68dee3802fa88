// Stand-in for the photo picker library's entry point (the library is not served by the registry).
package app.picker;

import android.app.Activity;

public class PickerManager {
    public static PickerBuilder getInstance(Activity activity) {
        return new PickerBuilder(activity);
    }
}
