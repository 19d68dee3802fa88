/*
 * Robolectric tests that start BlendImageActivity with a generated 640x480 photo in the intent
 * data. Each test then checks one part of the screen: how the layers are stacked, picking and
 * cropping a new photo, the opacity and border sliders, the panels, flip, saving, and back.
 * blend() builds and settles the screen, crop() runs UCropActivity on the intent the screen
 * started and hands its result back, and drag() and tapItem() turn coordinates into touch events.
 * The tests read the static fields blendImage and opacitySeekbar directly, so those can carry
 * state from one activity to the next; TestScreens.reset runs after every test.
 */
package com.fenrara.backgrounderaser.activity;

import static com.fenrara.backgrounderaser.activity.TestScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.List;

import app.picker.PickerActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/** The blend screen, started as home starts it, with a made-up photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendImageActivityTest {
    /**
     * Context for the intents and for the photos TestScreens.picture generates.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    /**
     * Starts the screen the way home does, with the photo's URI as intent data; setup() takes it
     * through create, start and resume, and settle runs before the tests read the layout.
     */
    private BlendImageActivity blend() throws Exception {
        Intent intent = new Intent(app, BlendImageActivity.class).setData(TestScreens.picture(app, "photo.png", 640, 480));
        BlendImageActivity blend = Robolectric.buildActivity(BlendImageActivity.class, intent).setup().get();
        TestScreens.settle();
        return blend;
    }

    /**
     * Assumes the view is an ImageView showing a BitmapDrawable; any other view or drawable throws
     * ClassCastException.
     */
    private static Bitmap shown(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    @Test
    public void thePhotoIsFittedAndStackedAsTheHiddenPhotoAndTheBlendLayer() throws Exception {
        BlendImageActivity blend = blend();

        ViewGroup layer = (ViewGroup) blend.saveLayout.getChildAt(0);
        Bitmap photo = shown(layer.getChildAt(0));
        assertEquals(View.INVISIBLE, layer.getChildAt(0).getVisibility());
        assertEquals(320, photo.getWidth());
        assertEquals(240, photo.getHeight());
        ImageView blendLayer = (ImageView) layer.getChildAt(1);
        assertSame(blendLayer, BlendImageActivity.blendImage);
        assertEquals(125, blendLayer.getImageAlpha());
        assertEquals("40", blendLayer.getContentDescription());
        Bitmap faded = shown(blendLayer);
        assertEquals(0, Color.alpha(faded.getPixel(0, 120)));
        assertEquals(255 * 20 / 40, Color.alpha(faded.getPixel(20, 120)));
        assertEquals(Color.RED, faded.getPixel(160, 120));
        assertEquals(View.VISIBLE, blend.blendLayout.getVisibility());
        assertTrue(blend.blendButton.isSelected());
    }

    /** Runs the crop stand-in on the intent the screen started and feeds its result back. */
    private static void crop(BlendImageActivity blend, int requestCode) throws Exception {
        // Takes the next activity started for a result, so each call must follow exactly one such
        // start.
        ShadowActivity.IntentForResult started = shadowOf(blend).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Builds the crop screen from that same intent, then passes its result code and result
        // intent back through receiveResult.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        shadowOf(blend).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestScreens.settle();
    }

    @Test
    public void photosPicksThenCropsTheNewBlendPhotoAndACropErrorToasts() throws Exception {
        BlendImageActivity blend = blend();
        ImageView first = BlendImageActivity.blendImage;
        View window = blend.getWindow().getDecorView();
        // The first photo is touched: it is the source.
        drag(window, blend.saveLayout.getChildAt(0), 100, 200, 100, 200);
        for (Uri picked : new Uri[]{TestScreens.picture(app, "second.png", 200, 100), Uri.parse("file:///no/such.png")}) {
            blend.photosButton.performClick();
            ShadowActivity.IntentForResult picker = shadowOf(blend).getNextStartedActivityForResult();
            assertEquals(PickerActivity.class.getName(), picker.intent.getComponent().getClassName());
            // The picker is started with request code 27, and its result carries the URIs in the
            // "intent_path" list extra.
            assertEquals(27, picker.requestCode);
            ArrayList<Uri> paths = new ArrayList<>(List.of(picked));
            shadowOf(blend).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", paths));
            crop(blend, UCrop.REQUEST_CROP);
        }
        ImageView second = BlendImageActivity.blendImage;
        assertNotSame(first, second);
        Bitmap photo = shown(((ViewGroup) blend.saveLayout.getChildAt(1)).getChildAt(0));
        assertEquals(320, photo.getWidth());
        assertEquals(160, photo.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no/such.png"));

        // The new photo waits for its touch; one on the first (below the second) makes the sliders work on that again.
        BlendImageActivity.opacitySeekbar.setProgress(20);
        // The new layer has not been touched yet, so the slider change is refused with a toast.
        assertEquals("Please touch on image first.", ShadowToast.getTextOfLatestToast());
        assertEquals(160, shown(second).getHeight());
        // Child 0 is still the first photo's layer, because the second layer was added after it.
        drag(window, blend.saveLayout.getChildAt(0), 100, 200, 100, 200);
        assertTrue(BlendImageActivity.opacitySeekbar.isEnabled());
        // The slider jumps back to 40, the strength stored in the first layer's content
        // description.
        assertEquals(40, BlendImageActivity.opacitySeekbar.getProgress());
        BlendImageActivity.opacitySeekbar.setProgress(30);
        // The change at 30 goes to the first photo: blendImage points at it again and the second
        // layer keeps its 160 px height.
        assertSame(first, BlendImageActivity.blendImage);
        assertEquals(240, shown(first).getHeight());
        assertEquals(160, shown(second).getHeight());
    }

    /** Puts a finger on the window at target's (x, y), moves it to (toX, toY) and lifts it. */
    private static void drag(View window, View target, float x, float y, float toX, float toY) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        touch(window, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y);
        touch(window, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY);
        touch(window, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY);
    }

    @Test
    public void theOpacitySliderNeedsATouchOnThePhotoThenRefadesItAndBorderSetsItsAlpha() throws Exception {
        BlendImageActivity blend = blend();
        // Set to the photo's recorded strength (40) before a touch: the touch must still enable it.
        BlendImageActivity.opacitySeekbar.setProgress(40);
        assertFalse(BlendImageActivity.opacitySeekbar.isEnabled());
        assertEquals("Please touch on image first.", ShadowToast.getTextOfLatestToast());

        View layer = blend.saveLayout.getChildAt(0);
        drag(blend.getWindow().getDecorView(), layer, 100, 100, 130, 90);
        assertEquals(30f, layer.getTranslationX(), 0.01f);
        assertEquals(-10f, layer.getTranslationY(), 0.01f);
        assertTrue(BlendImageActivity.opacitySeekbar.isEnabled());
        assertEquals(40, BlendImageActivity.opacitySeekbar.getProgress());

        BlendImageActivity.opacitySeekbar.setProgress(20);
        assertTrue(BlendImageActivity.opacitySeekbar.isEnabled());
        assertEquals("20", BlendImageActivity.blendImage.getContentDescription());
        Bitmap faded = shown(BlendImageActivity.blendImage);
        assertEquals(255 * 10 / 20, Color.alpha(faded.getPixel(10, 120)));
        assertEquals(255, Color.alpha(faded.getPixel(20, 120)));

        BlendImageActivity.borderSeekbar.setProgress(55);
        assertEquals(200, BlendImageActivity.blendImage.getImageAlpha());
    }

    /** Opens a panel with its button and taps the item at position in its list. */
    private static void tapItem(View button, RecyclerView list, int position) throws Exception {
        // Opens the panel only if its list is hidden, so calling this twice on the same panel does
        // not close it.
        if (!list.isShown()) {
            button.performClick();
        }
        TestScreens.settle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // The centre of the item in the list's own coordinates, because the events are sent to the
        // list.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        TestScreens.settle();
    }

    @Test
    public void backgroundsOverlaysStickersTextAndFlipWorkAsInTheBackgroundScreen() throws Exception {
        BlendImageActivity blend = blend();
        tapItem(blend.bgButton, blend.bgRecycler, 0);
        ShadowActivity.IntentForResult pick = shadowOf(blend).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        shadowOf(blend).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestScreens.picture(app, "bg.png", 600, 600)));
        crop(blend, 58);
        Drawable frame = blend.frameImage.getDrawable();
        assertEquals(450, frame.getIntrinsicWidth());
        assertEquals(600, frame.getIntrinsicHeight());

        tapItem(blend.overlayButton, blend.overlayRecycler, 3);
        assertEquals(0.3f, blend.overlayImage.getAlpha(), 0.001f);
        assertTrue(blend.overlayImage.getDrawable() instanceof BitmapDrawable);

        tapItem(blend.stickerButton, blend.stickerRecycler, 2);
        Dialog alpha = ShadowDialog.getLatestDialog();
        TestScreens.settle();
        ((DiscreteSeekBar) alpha.findViewById(R.id.seekbarbrightness)).setProgress(100);
        assertEquals(100, ((ImageView) alpha.findViewById(R.id.mainimage)).getImageAlpha());
        alpha.findViewById(R.id.llokbutton).performClick();
        assertEquals(1, blend.editViews.size());
        assertEquals(blend.currentEditView, blend.captureLayout.getChildAt(blend.captureLayout.getChildCount() - 1));

        blend.textButton.performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        TestScreens.settle();
        text.findViewById(R.id.llokbutton).performClick();
        // With the text empty, OK shows a toast and leaves the dialog open.
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        EditText input = text.findViewById(R.id.tatootext);
        input.setText("Hi");
        text.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the colour picker without choosing a colour leaves the text white.
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.settle();
        assertEquals(Color.WHITE, input.getCurrentTextColor());
        text.findViewById(R.id.llokbutton).performClick();
        assertEquals(2, blend.editViews.size());
        assertFalse(text.isShowing());

        // Each flip adds 180 to rotationY and does not wrap back to 0, so two flips read 360.
        blend.flipButton.performClick();
        assertEquals(180f, BlendImageActivity.blendImage.getRotationY(), 0f);
        blend.flipButton.performClick();
        assertEquals(360f, BlendImageActivity.blendImage.getRotationY(), 0f);
    }

    @Test
    public void doneSavesThePngWithTheLogoAndOpensTheSaveScreenAfterTheAdAndBackClosesPanelsThenAsks() throws Exception {
        for (String network : new String[]{null, "admob", "facebook"}) {
            if (network != null) {
                TestScreens.ads(network);
            }
            BlendImageActivity blend = blend();
            shadowOf(blend).clickMenuItem(R.id.action_done);
            assertEquals(network == null, shadowOf(blend).peekNextStartedActivity() != null);
            TestScreens.settle();
            Intent save = shadowOf(blend).getNextStartedActivity();
            File saved = new File(save.getStringExtra("imageUri"));
            assertEquals(Constant.getSaveDirectory(app), saved.getParentFile());
            Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(blend.captureLayout.getHeight(), picture.getHeight());
            assertFalse(picture.sameAs(MyApplication.bitmap));
            TestScreens.open(SaveImageActivity.class, save);
        }

        BlendImageActivity blend = blend();
        Dialog before = ShadowDialog.getLatestDialog();
        // The first back press only hides the open blend panel; no new dialog appears, which is
        // why the latest dialog is still the same one.
        blend.onBackPressed();
        assertEquals(View.GONE, blend.blendLayout.getVisibility());
        assertFalse(blend.blendButton.isSelected());
        assertSame(before, ShadowDialog.getLatestDialog());
        blend.onBackPressed();
        // The second back press shows the exit dialog, and its positive button finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(blend.isFinishing());
    }
}
