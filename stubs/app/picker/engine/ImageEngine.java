// Stand-in for the photo picker library's image engine (the library is not served by the registry).
package app.picker.engine;

/**
 * The thumbnail loader a picker grid would use; the stand-in picker hands the choice to the
 * system's own picker, which loads its thumbnails itself.
 */
public class ImageEngine {
}
