package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap steps of the compositing screens.
 */
public class BitmapUtils {

    /**
     * Returns a copy of capture with logo drawn over its bottom-right corner.
     */
    public static Bitmap mergeBitmaps(Bitmap capture, Bitmap logo) {
        Bitmap result = capture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // The logo's bottom-right meets the capture's; a logo larger than the capture gets
        // negative offsets and is clipped.
        canvas.drawBitmap(logo, result.getWidth() - logo.getWidth(), result.getHeight() - logo.getHeight(), null);
        return result;
    }

    /**
     * Returns a copy of bitmap whose alpha falls off linearly to 0 at the edges over the outer
     * size pixels, so the photo blends into what lies under it.
     */
    public static Bitmap applyEffect(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (size > 0) {
            for (int y = 0; y < height; y++) {
                // Rows from the nearest edge; e.g. height 100, y 97 gives 2.
                int edgeY = Math.min(y, height - 1 - y);
                for (int x = 0; x < width; x++) {
                    int edge = Math.min(edgeY, Math.min(x, width - 1 - x));
                    if (edge < size) {
                        int i = y * width + x;
                        // e.g. alpha 255, size 10, edge 3 gives 76; edge 0 pixels become fully
                        // transparent.
                        int alpha = (pixels[i] >>> 24) * edge / size;
                        pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
                    }
                }
            }
        }
        // With size 0 or less the pixels are copied unchanged.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
