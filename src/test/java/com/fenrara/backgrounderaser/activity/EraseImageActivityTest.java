/*
 * Robolectric tests that start EraseImageActivity with generated pictures and drive it through
 * touches sent to its imageView and clicks found by view id. Alpha and colour are checked in
 * editBitmap, the bitmap the screen shows and paints on. The tests cover fitting a picture and
 * failing to open one, brush strokes with undo and redo, restore, lasso, the auto tap fill and its
 * threshold, pan and zoom, brush settings, the reset and exit dialogs, and the cut-out built by
 * the save button. TestScreens.reset runs after every test.
 */
package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.fenrara.backgrounderaser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The eraser, started as home starts it, with a made-up picture. The screen is 320 px wide at
 * density 1, so a 640x480 picture is fitted to 320x240; strokes land offsetY (250) above the finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    /**
     * Starts the screen with the picture as intent data and, unlike the blend tests, does not
     * settle afterwards.
     */
    private EraseImageActivity eraser(Uri picture) {
        Intent intent = new Intent(app, EraseImageActivity.class).setData(picture);
        return Robolectric.buildActivity(EraseImageActivity.class, intent).setup().get();
    }

    private EraseImageActivity eraser(int width, int height) throws Exception {
        return eraser(TestScreens.picture(app, "photo.png", width, height));
    }

    /** One event to the image view; xy holds a point per finger. */
    private static void touch(EraseImageActivity eraser, int action, float... xy) {
        TestScreens.touch(eraser.imageView, action, xy);
    }

    /** One finger down at the first point, moved through the others, and up. */
    private static void drag(EraseImageActivity eraser, float... xy) {
        touch(eraser, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(eraser, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(eraser, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static void click(EraseImageActivity eraser, int id, int times) {
        for (int i = 0; i < times; i++) {
            eraser.findViewById(id).performClick();
        }
    }

    private static int alpha(EraseImageActivity eraser, int x, int y) {
        return Color.alpha(eraser.editBitmap.getPixel(x, y));
    }

    /**
     * Compares pixels with sameAs against the resource's bitmap, assuming both drawables are
     * BitmapDrawables.
     */
    private boolean shows(Drawable drawable, int resId) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) app.getDrawable(resId)).getBitmap());
    }

    @Test
    public void fitsThePictureAndErasesUndoesAndRedoesStrokes() throws Exception {
        // A picture that can't be opened closes the screen with a message.
        EraseImageActivity missing = eraser(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        assertTrue(missing.isFinishing());
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());

        EraseImageActivity small = eraser(100, 80);
        assertFalse(small.bgFitted);
        assertEquals(100, small.editBitmap.getWidth());

        EraseImageActivity eraser = eraser(640, 480);
        assertSame(eraser.editBitmap, ((BitmapDrawable) eraser.imageView.getDrawable()).getBitmap());
        assertEquals(320, eraser.editBitmap.getWidth());
        assertEquals(240, eraser.editBitmap.getHeight());
        Bitmap screen = Bitmap.createBitmap(eraser.imageView.getWidth(), eraser.imageView.getHeight(), Bitmap.Config.ARGB_8888);
        eraser.imageView.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(160, 100));
        assertEquals(Color.WHITE, screen.getPixel(40, 20));

        // Finger at y 370 erases image row 120, 70 px wide; the red square is 80..240 x 60..180.
        drag(eraser, 40, 370, 280, 370);
        // A 70 px brush has a radius of 35, so it clears rows 85 to 155 around row 120: row 95 is
        // cleared and row 75, 45 px away, is still red.
        assertEquals(0, alpha(eraser, 160, 120));
        assertEquals(0, alpha(eraser, 160, 95));
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 75));
        click(eraser, R.id.undoBtn, 1);
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 120));
        click(eraser, R.id.redoBtn, 1);
        assertEquals(0, alpha(eraser, 160, 120));

        // Eleven more strokes, 20 px wide: the two oldest are baked into baseBitmap.
        eraser.widthSeekBar.setProgress(0);
        // Eleven strokes at x 20, 45 and so on up to 270, each running down image rows 1 to 230
        // (finger y 251 to 480 minus 250).
        for (int x = 20; x <= 270; x += 25) {
            drag(eraser, x, 251, x, 480);
        }
        click(eraser, R.id.undoBtn, 10);
        // After only ten undos the undo button is disabled, although twelve strokes were drawn:
        // the first stroke (row 120) and the x 20 stroke stay erased, while the undone x 45 stroke
        // is white again.
        assertFalse(eraser.undoButton.isEnabled());
        assertEquals(0, alpha(eraser, 160, 120));
        assertEquals(0, alpha(eraser, 20, 200));
        assertEquals(Color.WHITE, eraser.editBitmap.getPixel(45, 200));
        click(eraser, R.id.redoBtn, 10);
        for (int x = 20; x <= 270; x += 25) {
            assertEquals(0, alpha(eraser, x, 200));
        }
    }

    @Test
    public void restorePaintsTheSourceBackUnderAGreenTint() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        drag(eraser, 40, 370, 280, 370);
        click(eraser, R.id.restoreBtn, 1);
        int tinted = eraser.editBitmap.getPixel(60, 120);
        assertEquals(255, Color.alpha(tinted));
        assertTrue(Color.green(tinted) > Color.red(tinted));
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 70));

        drag(eraser, 140, 370, 220, 370);
        assertEquals(Color.RED, eraser.editBitmap.getPixel(180, 120));
        click(eraser, R.id.eraseBtn, 1);
        assertEquals(Color.RED, eraser.editBitmap.getPixel(180, 120));
        assertEquals(0, alpha(eraser, 60, 120));
    }

    @Test
    public void lassoKeepsOnlyTheInside() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        click(eraser, R.id.lassoBtn, 1);
        drag(eraser, 100, 330, 220, 330, 220, 410, 100, 410, 100, 330);
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 120));
        assertEquals(0, alpha(eraser, 20, 20));
        assertEquals(0, alpha(eraser, 300, 200));
        click(eraser, R.id.undoBtn, 1);
        assertEquals(Color.WHITE, eraser.editBitmap.getPixel(20, 20));
        click(eraser, R.id.redoBtn, 1);
        assertEquals(0, alpha(eraser, 20, 20));
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 120));
    }

    @Test
    public void autoTapClearsTheConnectedRegionAndTheSliderRedoesIt() throws Exception {
        // White left half, light grey right half (15 off white), a red square with a white hole.
        Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int grey = Color.rgb(240, 240, 240);
        paint.setColor(grey);
        canvas.drawRect(50, 0, 100, 80, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(25, 20, 75, 60, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(45, 35, 55, 45, paint);
        File file = new File(app.getCacheDir(), "halves.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EraseImageActivity eraser = eraser(Uri.fromFile(file));
        click(eraser, R.id.targetAreaBtn, 1);

        // Taps are shifted up by topOffset, 66 px here: without it this one would miss the picture.
        drag(eraser, 5, 81);
        // The fill finishes on the main looper, so the looper is advanced before the pixels are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, alpha(eraser, 0, 5));
        assertEquals(0, alpha(eraser, 99, 70));
        assertEquals(Color.RED, eraser.editBitmap.getPixel(30, 40));
        assertEquals(Color.WHITE, eraser.editBitmap.getPixel(50, 40));

        eraser.thresholdSeekBar.setProgress(10);
        shadowOf(eraser.thresholdSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(eraser.thresholdSeekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, alpha(eraser, 0, 5));
        assertEquals(grey, eraser.editBitmap.getPixel(99, 70));
        assertEquals(1, eraser.strokePaths.size());

        // A tap on an area that is already clear adds no stroke and leaves the grey half alone.
        drag(eraser, 0, 81);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, eraser.strokePaths.size());
        assertEquals(grey, eraser.editBitmap.getPixel(99, 70));
    }

    @Test
    public void viewControlsPanZoomFitAndSetTheBrush() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        Bitmap before = eraser.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        click(eraser, R.id.zoomBtn, 1);
        drag(eraser, 50, 50, 80, 90);
        int second = MotionEvent.ACTION_POINTER_INDEX_MASK & (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(eraser, MotionEvent.ACTION_DOWN, 100, 100);
        // The two fingers start 20 px apart around x 110 and end 40 px apart around the same
        // point, which doubles the zoom.
        touch(eraser, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 120, 100);
        touch(eraser, MotionEvent.ACTION_MOVE, 90, 100, 130, 100);
        touch(eraser, MotionEvent.ACTION_POINTER_UP | second, 90, 100, 130, 100);
        touch(eraser, MotionEvent.ACTION_UP, 90, 100);
        // Panned by (30, 40), then doubled about (110, 100): pixel p shows at 2p + (-50, -20).
        PointF translation = eraser.imageView.getTransForm();
        assertEquals(2f, eraser.imageView.getCurrentZoom(), 0.01f);
        assertEquals(-50f, translation.x, 0.01f);
        assertEquals(-20f, translation.y, 0.01f);
        assertTrue(before.sameAs(eraser.editBitmap));

        // At zoom 2 the 70 px brush is 35 image px wide.
        click(eraser, R.id.eraseBtn, 1);
        // Finger y 470 minus 250 is view y 220, and (220 + 20) / 2 = 120 in the image; x runs from
        // (30+50)/2 = 40 to (510+50)/2 = 280. With a radius of 17.5, row 130 is cleared and row
        // 145 stays red.
        drag(eraser, 30, 470, 510, 470);
        assertEquals(0, alpha(eraser, 160, 130));
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 145));
        click(eraser, R.id.fitBtn, 1);
        assertEquals(1f, eraser.imageView.getCurrentZoom(), 0.01f);
        assertEquals(0f, eraser.imageView.getTransForm().x, 0.01f);

        // Each pattern button sets the container background to its matching pattern drawable.
        click(eraser, R.id.bg_button, 1);
        int[][] patterns = {{R.id.trans_button, R.drawable.pattern}, {R.id.tans_gray_button, R.drawable.pattern1},
                {R.id.white_button, R.drawable.white_pattern}, {R.id.gray_button, R.drawable.gray_pattern},
                {R.id.black_button, R.drawable.black_pattern}};
        for (int[] pattern : patterns) {
            click(eraser, pattern[0], 1);
            assertTrue(shows(eraser.imageViewContainer.getBackground(), pattern[1]));
        }

        float fingerY = eraser.brushView.centerY;
        // At full width the brush radius is 60, and full offset sets offset to 100 and moves
        // centerY 150 above its earlier value.
        eraser.widthSeekBar.setProgress(100);
        eraser.offsetSeekBar.setProgress(100);
        assertEquals(60f, eraser.brushView.radius, 0.01f);
        assertEquals(100f, eraser.brushView.offset, 0.01f);
        assertEquals(fingerY - 150, eraser.brushView.centerY, 0.01f);

        // The icon follows blurEdges: softage_select_icon while off, softage_icon while on.
        assertTrue(shows(eraser.softEdgeButton.getDrawable(), R.drawable.softage_select_icon));
        click(eraser, R.id.softEdge, 1);
        assertTrue(eraser.blurEdges);
        assertTrue(shows(eraser.softEdgeButton.getDrawable(), R.drawable.softage_icon));
        click(eraser, R.id.softEdge, 1);
        assertFalse(eraser.blurEdges);
        assertTrue(shows(eraser.softEdgeButton.getDrawable(), R.drawable.softage_select_icon));
    }

    @Test
    public void resetAndBackAskFirst() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        drag(eraser, 40, 370, 280, 370);
        drag(eraser, 40, 300, 280, 300);
        click(eraser, R.id.undoBtn, 1);
        click(eraser, R.id.resetBtn, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(0, alpha(eraser, 160, 120));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, eraser.editBitmap.getPixel(160, 120));
        assertTrue(eraser.strokePaths.isEmpty());
        assertTrue(eraser.redoPaths.isEmpty());
        assertFalse(eraser.undoButton.isEnabled());
        assertFalse(eraser.redoButton.isEnabled());

        // Back does not finish the screen by itself; it waits until the exit dialog's positive
        // button is clicked.
        click(eraser, R.id.backBtn, 1);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(eraser.isFinishing());
        exit.findViewById(R.id.btnPositive).performClick();
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void nextBuildsTheCutOutAtTheSourceSizeAndOpensTheBackgroundScreen() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        drag(eraser, 40, 370, 280, 370);
        click(eraser, R.id.buttonSave, 1);

        // Fitted row 120 is source row 240; the band is 70 fitted px, 140 source px, wide.
        Bitmap cutOut = EraseImageActivity.maskBitmap;
        assertEquals(640, cutOut.getWidth());
        assertEquals(480, cutOut.getHeight());
        assertEquals(0, Color.alpha(cutOut.getPixel(320, 240)));
        assertEquals(Color.RED, cutOut.getPixel(320, 140));
        assertEquals(Color.WHITE, cutOut.getPixel(20, 20));
        // The cut-out is handed to the background screen by starting it with the intent the eraser
        // sent.
        TestScreens.open(BackgroundActivity.class, shadowOf(eraser).getNextStartedActivity());

        // With an ad network set, clicking save starts nothing at first; BackgroundActivity starts
        // once the main looper is idle.
        for (String network : new String[] {"admob", "facebook"}) {
            TestScreens.ads(network);
            EraseImageActivity withAd = eraser(640, 480);
            click(withAd, R.id.buttonSave, 1);
            assertNull(shadowOf(withAd).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(withAd).getNextStartedActivity();
            assertEquals(BackgroundActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
