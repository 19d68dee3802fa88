/*
 * Checks two bitmap helpers under Robolectric's native graphics, so drawn pixels are real and can
 * be read back. Each test builds solid-colour bitmaps, passes them to a helper, reads single
 * pixels of the result for colour or alpha, and reads one pixel of the input to show it still
 * holds its own colour.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The logo goes to the bottom-right corner; the blend photo fades out at its edges. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void mergeDrawsTheLogoAtTheBottomRightOfACopy() {
        Bitmap capture = filled(100, 80, Color.RED);
        Bitmap merged = BitmapUtils.mergeBitmaps(capture, filled(20, 10, Color.BLUE));

        // A 20 x 10 logo at the bottom-right of a 100 x 80 capture covers x 80 to 99 and y 70 to
        // 79. These pixels are its two far corners and the red just left of and just above it.
        assertEquals(Color.BLUE, merged.getPixel(80, 70));
        assertEquals(Color.BLUE, merged.getPixel(99, 79));
        assertEquals(Color.RED, merged.getPixel(79, 79));
        assertEquals(Color.RED, merged.getPixel(99, 69));
        // The capture still reads red there, so the logo went onto a copy.
        assertEquals(Color.RED, capture.getPixel(99, 79));
    }

    @Test
    public void effectFadesAlphaToZeroAtTheEdgesOverSizePixels() {
        Bitmap photo = filled(50, 40, Color.GREEN);
        Bitmap faded = BitmapUtils.applyEffect(photo, 10);

        // With a fade of 10 pixels, alpha is 0 on the border and about half, 127 within 2, five
        // pixels in. The points (10, 10) and the centre lie past the fade and keep full green.
        assertEquals(0, Color.alpha(faded.getPixel(0, 20)));
        assertEquals(0, Color.alpha(faded.getPixel(25, 39)));
        assertEquals(127, Color.alpha(faded.getPixel(5, 20)), 2);
        assertEquals(127, Color.alpha(faded.getPixel(25, 34)), 2);
        assertEquals(Color.GREEN, faded.getPixel(25, 20));
        assertEquals(Color.GREEN, faded.getPixel(10, 10));
        assertEquals(Color.GREEN, photo.getPixel(0, 20));
    }
}
