// Stand-in for the colour picker library's selection listener (the library is not served by the registry).
package app.color;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
