/*
 * Drives the background screen under Robolectric native graphics. Each test builds the activity
 * after a 40 x 40 cut-out is placed in EraseImageActivity.maskBitmap. It then touches or clicks
 * the activity's views and checks drawn pixels, view properties, toasts, dialogs or the intents it
 * starts. Touch, settle, picture, ads and reset helpers come from TestScreens. The local helpers
 * draw a view into a bitmap, read a pixel of the cut-out view's bitmap, advance the main looper
 * 100 ms and tap a list item by adapter position. Activity and dialog fields are read directly,
 * and the sticker's inEdit flag by reflection.
 */
package com.fenrara.backgrounderaser.activity;

import static com.fenrara.backgrounderaser.activity.TestScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.Duration;

import app.ui.views.OverlayView;

/** The background screen, started as the eraser's Next starts it (maskBitmap set). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cutOut() {
        // Red with a blue left quarter, so a mirror shows.
        Bitmap cutOut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.RED);
        Canvas canvas = new Canvas(cutOut);
        // The clip keeps the blue to x 0 to 9, the left quarter of 40.
        canvas.clipRect(0, 0, 10, 40);
        canvas.drawColor(Color.BLUE);
        EraseImageActivity.maskBitmap = cutOut;
    }

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    private BackgroundActivity background() {
        return Robolectric.buildActivity(BackgroundActivity.class, new Intent(app, BackgroundActivity.class)).setup().get();
    }

    @Test
    public void cutOutShowsOverTheFirstBackgroundAndMovesScalesAndRotates() {
        BackgroundActivity background = background();
        View layout = background.captureLayout;
        // The capture layout's centre, where the red of the cut-out is expected.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        Bitmap shown = drawn(layout);
        assertEquals(Color.RED, shown.getPixel((int) x, (int) y));
        // The corner shows the first background drawable, bg1.
        assertEquals(BitmapFactory.decodeResource(background.getResources(), R.drawable.bg1).getPixel(0, 0), shown.getPixel(0, 0));

        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, MotionEvent.ACTION_MOVE, x + 30, y + 10);
        touch(layout, MotionEvent.ACTION_UP, x + 30, y + 10);
        View cutOut = background.collageView;
        // A one-finger drag of (30, 10) appears as the same translation of the cut-out view.
        assertEquals(30f, cutOut.getTranslationX(), 0.01f);
        assertEquals(10f, cutOut.getTranslationY(), 0.01f);
        // Two fingers 40 px apart along x move to 80 px apart along y: twice the size, a quarter turn.
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y);
        touch(layout, MotionEvent.ACTION_MOVE, x, y, x, y + 80);
        assertEquals(2f, cutOut.getScaleX(), 0.01f);
        assertEquals(2f, cutOut.getScaleY(), 0.01f);
        assertEquals(90f, cutOut.getRotation(), 0.01f);
        // The fingers' midpoint moves from (x + 20, y) to (x, y + 40), that is by (-20, 40). Added
        // to the earlier (30, 10), this gives (10, 50).
        assertEquals(10f, cutOut.getTranslationX(), 0.01f);
        assertEquals(50f, cutOut.getTranslationY(), 0.01f);
    }

    @Test
    public void backgroundItemFillsTheFrameAndItemZeroCropsAPickedImage() throws Exception {
        BackgroundActivity background = background();
        // buttonBg opens the background strip. After settling, item 2 puts bg2 in the frame.
        background.buttonBg.performClick();
        tap(background.recyclerBG, 2);
        TestScreens.settle();
        assertEquals(BitmapFactory.decodeResource(background.getResources(), R.drawable.bg2).getPixel(0, 0), drawn(background.frameImage).getPixel(0, 0));

        // Item 0 instead starts a pick intent for a result, with request code 6.
        tap(background.recyclerBG, 0);
        ShadowActivity.IntentForResult pick = shadowOf(background).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(6, pick.requestCode);
        Uri photo = TestScreens.picture(app, "photo.png", 400, 300);
        // -1 is RESULT_OK. The picked 400 x 300 picture then goes to uCrop with a 3:4 aspect and
        // at most 1080 x 1920.
        shadowOf(background).receiveResult(pick.intent, -1, new Intent().setData(photo));
        Intent crop = shadowOf(background).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(3f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), 0);
        assertEquals(4f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0), 0);
        assertEquals(1080, crop.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
        assertEquals(1920, crop.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));

        // The real crop activity runs on the same intent and its result is passed back. A 3:4 crop
        // of 400 x 300 keeps the full 300 height and is 225 wide.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(background).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(225, background.frameImage.getDrawable().getIntrinsicWidth());
        assertEquals(300, background.frameImage.getDrawable().getIntrinsicHeight());

        // With result code 96 and an error extra, the error's message is toasted.
        shadowOf(background).receiveResult(crop, 96, new Intent().putExtra("com.yalantis.ucrop.Error", new FileNotFoundException("No image")));
        assertEquals("No image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayItemIsLaidOverFaintlyAndItemZeroShowsTheEmptyOverlay() throws Exception {
        BackgroundActivity background = background();
        background.buttonOverlay.performClick();
        tap(background.recyclerOverlay, 1);
        TestScreens.settle();
        ImageView overlay = background.imageOverlay;
        // Overlay item 1 is shown at alpha 0.3 and holds the o1 drawable.
        assertEquals(0.3f, overlay.getAlpha(), 0.001f);
        assertEquals(BitmapFactory.decodeResource(background.getResources(), R.drawable.o1).getPixel(0, 0),
                ((BitmapDrawable) overlay.getDrawable()).getBitmap().getPixel(0, 0));

        tap(background.recyclerOverlay, 0);
        // Item 0 empties the overlay, so the capture's corner is plain bg1 again.
        assertEquals(BitmapFactory.decodeResource(background.getResources(), R.drawable.bg1).getPixel(0, 0), drawn(background.captureLayout).getPixel(0, 0));
    }

    @Test
    public void stickersAreAddedMovedBroughtToFrontEditedAndDeleted() throws Exception {
        BackgroundActivity background = background();
        background.buttonSticker.performClick();
        tap(background.recyclerSticker, 0);
        // Sticker item 0 opens a preview dialog, whose alpha bar sets the image alpha directly,
        // 128 here.
        BackgroundActivity.PreviewDialog preview = (BackgroundActivity.PreviewDialog) ShadowDialog.getLatestDialog();
        idle();
        preview.alphaSeekBar.setProgress(128);
        assertEquals(128, preview.mainImage.getImageAlpha());
        preview.okButton.performClick();
        OverlayView first = background.currentEditView;
        // The confirmed sticker is the layout's last child, drawn on top, and in edit.
        assertSame(first, background.captureLayout.getChildAt(background.captureLayout.getChildCount() - 1));
        assertTrue(inEdit(first));

        tap(background.recyclerSticker, 1);
        idle();
        ((BackgroundActivity.PreviewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        OverlayView second = background.currentEditView;
        // Adding a second sticker takes edit from the first.
        assertFalse(inEdit(first));
        assertTrue(inEdit(second));
        assertEquals(2, background.editViews.size());

        // Both lie centred, fitted inside the frame less room for the handles; the second is dragged off the first's top-left quarter.
        idle();
        ViewGroup layout = background.captureLayout;
        float w = layout.getWidth(), h = layout.getHeight(), x = w / 2, y = h / 2;
        // side is the sticker's shown width: the preview width times min(1, (w - 56) / width, (h -
        // 56) / height). Both stickers are centred at (x, y).
        float side = preview.imageLayout.getWidth() * Math.min(1f, Math.min((w - 56) / preview.imageLayout.getWidth(), (h - 56) / preview.imageLayout.getHeight()));
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        // Dragging the top sticker, the second, half a side down and right uncovers the first's
        // top-left quarter around (x - side/4, y - side/4).
        touch(layout, MotionEvent.ACTION_MOVE, x + side / 2, y + side / 2);
        touch(layout, MotionEvent.ACTION_UP, x + side / 2, y + side / 2);
        touch(layout, MotionEvent.ACTION_DOWN, x - side / 4, y - side / 4);
        touch(layout, MotionEvent.ACTION_UP, x - side / 4, y - side / 4);
        // Touching there picks the first: it becomes the current edit view and moves to the end of
        // editViews and to the top of the layout.
        assertSame(first, background.currentEditView);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        assertSame(first, background.editViews.get(1));
        assertSame(first, layout.getChildAt(layout.getChildCount() - 1));

        // The delete handle sits on the top-left corner.
        touch(layout, MotionEvent.ACTION_DOWN, x - side / 2, y - side / 2);
        // The down on the first's top-left corner removes it from both the layout and the list,
        // leaving the second at index 0.
        assertEquals(-1, background.captureLayout.indexOfChild(first));
        assertEquals(1, background.editViews.size());
        assertSame(second, background.editViews.get(0));
    }

    @Test
    public void textWithFontStyleColourAndSizeBecomesASticker() throws Exception {
        BackgroundActivity background = background();
        background.buttonText.performClick();
        BackgroundActivity.TextEditDialog text = (BackgroundActivity.TextEditDialog) ShadowDialog.getLatestDialog();
        idle();
        int children = background.captureLayout.getChildCount();
        text.okButton.performClick();
        // OK with no text shows this toast and adds no child.
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertEquals(children, background.captureLayout.getChildCount());

        text.textInput.setText("Hi");
        // Font item 1 puts the dialog's typeface on the input, and the bold button then makes it
        // bold.
        tap(text.fontRecycler, 1);
        assertSame(text.typeface, text.textInput.getTypeface());
        text.boldButton.performClick();
        assertTrue(text.textInput.getTypeface().isBold());
        text.colorButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // The picker shows 12 hues on a ring; the fifth (120 degrees round) is green.
        View colours = shadowOf(picker).getView();
        float size = Math.min(colours.getWidth(), colours.getHeight());
        double angle = 2 * Math.PI * 4 / 12;
        // The tap lands 0.35 of the picker's shorter side from its centre. y grows downward, so
        // the angle turns clockwise on screen.
        float cx = colours.getWidth() / 2f + (float) (0.35f * size * Math.cos(angle)), cy = colours.getHeight() / 2f + (float) (0.35f * size * Math.sin(angle));
        touch(colours, MotionEvent.ACTION_DOWN, cx, cy);
        touch(colours, MotionEvent.ACTION_UP, cx, cy);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, text.textInput.getCurrentTextColor());
        // Progress 40 gives a text size of 40 px.
        text.textSizeSeekBar.setProgress(40);
        assertEquals(40f, text.textInput.getTextSize(), 0.01f);

        idle();
        text.okButton.performClick();
        idle();
        OverlayView sticker = background.currentEditView;
        // The text sticker goes in at the old child count, that is after all earlier children, and
        // its drawing has at least one pure green pixel.
        assertSame(sticker, background.captureLayout.getChildAt(children));
        Bitmap drawn = drawn(sticker);
        int green = 0;
        for (int i = 0; i < drawn.getWidth(); i++) {
            for (int j = 0; j < drawn.getHeight(); j++) {
                green += drawn.getPixel(i, j) == Color.GREEN ? 1 : 0;
            }
        }
        assertTrue(green > 0);
    }

    @Test
    public void flipMirrorsAndSlidersChangeTheCutOutUntilReset() {
        BackgroundActivity background = background();
        View layout = background.captureLayout;
        int side = Math.min(layout.getWidth(), layout.getHeight());
        // The two points lie 3/8 of the shorter side either side of centre. One flip leaves red on
        // the left and blue on the right; a second flip brings the blue back to the left.
        int left = layout.getWidth() / 2 - side * 3 / 8, right = layout.getWidth() / 2 + side * 3 / 8, y = layout.getHeight() / 2;
        background.buttonFlip.performClick();
        assertEquals(Color.RED, drawn(layout).getPixel(left, y));
        assertEquals(Color.BLUE, drawn(layout).getPixel(right, y));
        background.buttonFlip.performClick();
        assertEquals(Color.BLUE, drawn(layout).getPixel(left, y));

        background.buttonBlend.performClick();
        // Opacity is inverted: 55 of 255 leaves alpha 200.
        background.opacitySeekBar.setProgress(55);
        assertEquals(200, background.collageView.getImageAlpha());
        background.resetOpacityIcon.performClick();
        assertEquals(255, background.collageView.getImageAlpha());
        // Brightness 200 adds 73 to each channel.
        background.brightnessSeekBar.setProgress(200);
        // 73 is 200 minus 127, the neutral value the reset restores; the red cut-out's green
        // channel starts at 0.
        assertEquals(73, Color.green(shown(background)), 1);
        background.resetBrightnessIcon.performClick();
        assertEquals(127, background.brightnessSeekBar.getProgress());
        assertEquals(0, Color.green(shown(background)));
        // Contrast 0 halves each channel.
        background.contrastSeekBar.setProgress(0);
        // Contrast 0 brings 255 down to about 127. The reset value 63 leaves red at about 253.
        assertEquals(127, Color.red(shown(background)), 1);
        background.resetContrastIcon.performClick();
        assertEquals(63, background.contrastSeekBar.getProgress());
        assertEquals(253, Color.red(shown(background)), 1);
        // Saturation 0 is grey.
        background.saturationSeekBar.setProgress(0);
        int grey = shown(background);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        background.resetSaturationIcon.performClick();
        // The saturation reset value is 256, which gives back pure red.
        assertEquals(256, background.saturationSeekBar.getProgress());
        assertEquals(Color.RED, shown(background));
    }

    @Test
    public void doneSavesThePictureWithTheLogoAndOpensTheSaveScreenAfterTheAdAndBackAsksBeforeLeaving() throws Exception {
        BackgroundActivity background = background();
        shadowOf(background).clickMenuItem(R.id.action_done);

        // Done saves the picture in the save directory at MyApplication.bitmap's width. It matches
        // that bitmap's corner pixel but is not the same picture. It then starts the save screen
        // with the path in imageUri.
        File saved = new File(background.savedImagePath);
        assertEquals(Constant.getSaveDirectory(app), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(MyApplication.bitmap.getWidth(), picture.getWidth());
        assertEquals(MyApplication.bitmap.getPixel(0, 0), picture.getPixel(0, 0));
        assertFalse(picture.sameAs(MyApplication.bitmap));
        Intent save = shadowOf(background).getNextStartedActivity();
        assertEquals(saved.getPath(), save.getStringExtra("imageUri"));
        TestScreens.open(SaveImageActivity.class, save);

        // With ads on for either network, Done starts nothing at once; the save screen starts only
        // after the looper runs.
        for (String network : new String[]{"admob", "facebook"}) {
            TestScreens.ads(network);
            BackgroundActivity withAds = background();
            shadowOf(withAds).clickMenuItem(R.id.action_done);
            assertNull(shadowOf(withAds).getNextStartedActivity());
            idle();
            assertEquals(withAds.savedImagePath, shadowOf(withAds).getNextStartedActivity().getStringExtra("imageUri"));
        }

        background.buttonBg.performClick();
        // The first back closes the open background strip without finishing. The second shows an
        // exit dialog whose positive button finishes the screen.
        background.onBackPressed();
        assertEquals(View.GONE, background.bgLayout.getVisibility());
        assertFalse(background.isFinishing());
        background.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnPositive).performClick();
        assertTrue(background.isFinishing());
    }

    private static boolean inEdit(OverlayView sticker) throws ReflectiveOperationException {
        // inEdit is private to OverlayView, so reflection reads it.
        Field inEdit = OverlayView.class.getDeclaredField("inEdit");
        inEdit.setAccessible(true);
        return inEdit.getBoolean(sticker);
    }

    private static int shown(BackgroundActivity background) {
        // (20, 20) lies in the red part of the 40 x 40 cut-out, right of the blue quarter. This
        // bitmap carries the slider changes.
        return ((BitmapDrawable) background.collageView.getDrawable()).getBitmap().getPixel(20, 20);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms, letting layout and posted work
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(RecyclerView list, int position) {
        idle();
        // The holder is found by adapter position, so the list must be laid out first, hence the
        // idle above. The item's centre is taken in the list's own coordinates.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle();
    }
}
