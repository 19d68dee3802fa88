// Stand-in for the colour picker library's OK-button listener (the library is not served by the registry).
package app.color.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
