/*
 * Robolectric tests for the studio list and the fullscreen viewer, working on real PNG files that
 * save() writes into the save directory with chosen modification times. list() idles the main
 * looper before reading the RecyclerView, item() returns the bound row whose buttons the tests
 * click, and tap() returns the intent a picture tap starts. That intent then builds the viewer, so
 * the order, position and file list handed from list to viewer are checked end to end.
 * assertSharesFile unwraps a chooser and compares the bytes behind the shared URI with the file.
 */
package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The studio lists, shares and deletes the saved pictures; the viewer pages, deletes and shares them. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    @Test
    public void listShowsTheSavedPicturesNewestFirstAndATapOpensTheViewerAtIt() throws IOException {
        // Written out of order, so the list order does not follow creation order.
        File older = save("Image1000.png", 1_000_000L);
        File newest = save("Image3000.png", 3_000_000L);
        File newer = save("Image2000.png", 2_000_000L);
        MyStudioActivity studio = studio();

        assertEquals(Arrays.asList(newest, newer, older), studio.imageList);
        // All three pictures are laid out as rows.
        assertEquals(3, list(studio).getChildCount());

        // The tapped row's position and the same ordered list reach the viewer.
        FullscreenImageActivity viewer = viewer(tap(studio, 1));
        assertEquals(Arrays.asList(newest, newer, older), viewer.imageFiles);
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void shareSendsTheFileAndDeleteAfterConfirmingRemovesIt() throws IOException {
        File older = save("Image1000.png", 1_000_000L);
        File newer = save("Image2000.png", 2_000_000L);
        MyStudioActivity studio = studio();

        // Row 0 is the newest file.
        item(studio, 0).btnShare.performClick();
        assertSharesFile(shadowOf(studio).getNextStartedActivity(), newer);

        item(studio, 0).btnDelete.performClick();
        // The negative button cancels, leaving the file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertTrue(newer.exists());
        item(studio, 0).btnDelete.performClick();
        // The positive button deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        assertFalse(newer.exists());
        assertEquals(Collections.singletonList(older), studio.imageList);
        assertEquals(1, list(studio).getChildCount());
        assertEquals("Image deleted susccessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerSharesAndDeletesTheCurrentPictureAndUpAndBackClose() throws IOException {
        File older = save("Image1000.png", 1_000_000L);
        File newer = save("Image2000.png", 2_000_000L);
        // The controller is kept so the studio can be stopped while the viewer runs and later
        // restarted, as on return.
        ActivityController<MyStudioActivity> studio = Robolectric.buildActivity(MyStudioActivity.class, new Intent(app, MyStudioActivity.class)).setup();
        // Row 1 is the older file.
        Intent opened = tap(studio.get(), 1);
        studio.pause().stop();
        FullscreenImageActivity viewer = viewer(opened);

        shadowOf(viewer).clickMenuItem(R.id.action_share);
        assertSharesFile(shadowOf(viewer).getNextStartedActivity(), older);

        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertFalse(older.exists());
        assertEquals(Collections.singletonList(newer), viewer.imageFiles);
        assertEquals(1, viewer.viewPager.getChildCount());
        // Back in the studio, the deleted picture is gone from its list.
        studio.restart().resume();
        assertEquals(Collections.singletonList(newer), studio.get().imageList);
        assertEquals(1, list(studio.get()).getChildCount());

        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertFalse(newer.exists());
        // The pager is empty after both deletes.
        assertEquals(0, viewer.viewPager.getChildCount());
        ShadowToast.reset();
        // With nothing left, delete and share each show the not-found toast, two in all after the
        // reset.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        shadowOf(viewer).clickMenuItem(R.id.action_share);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());

        // The Up item finishes the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        // A second viewer from the same intent checks Back on its own.
        FullscreenImageActivity another = viewer(opened);
        another.onBackPressed();
        assertTrue(another.isFinishing());
    }

    @Test
    public void withAdMobTheTapShowsTheInterstitialAndTheViewerOpensWhenItCloses() throws IOException {
        TestScreens.ads("admob");
        save("Image1000.png", 1_000_000L);
        MyStudioActivity studio = studio();
        assertNotNull(studio.adMobInterstitial);

        item(studio, 0).imageView.performClick();
        // With an interstitial, the tap starts nothing at once.
        assertNull(shadowOf(studio).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs what was posted, after which the viewer has been started.
        Intent opened = shadowOf(studio).getNextStartedActivity();

        assertEquals(FullscreenImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("position", -1));
        assertTrue(viewer(opened).adsLayout.getChildAt(0) instanceof a.g.b.d.a.i_2);
    }

    private File save(String name, long modified) throws IOException {
        File file = new File(Constant.getSaveDirectory(app), name);
        // ImageIO writes a 4 by 4 transparent PNG directly on the JVM.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", file);
        // Times in milliseconds give the files distinct ages.
        file.setLastModified(modified);
        return file;
    }

    private MyStudioActivity studio() {
        return Robolectric.buildActivity(MyStudioActivity.class, new Intent(app, MyStudioActivity.class)).setup().get();
    }

    private RecyclerView list(MyStudioActivity studio) {
        // Idling first lets pending layout and list updates run before children or holders are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return studio.findViewById(R.id.recyclerView);
    }

    private MyStudioActivity.StudioAdapter.ViewHolder item(MyStudioActivity studio, int position) {
        // Returns null for a row that is not laid out.
        return (MyStudioActivity.StudioAdapter.ViewHolder) list(studio).findViewHolderForAdapterPosition(position);
    }

    /** Taps the picture at the position and returns the intent the tap started. */
    private Intent tap(MyStudioActivity studio, int position) {
        item(studio, position).imageView.performClick();
        return shadowOf(studio).getNextStartedActivity();
    }

    private static FullscreenImageActivity viewer(Intent intent) {
        return Robolectric.buildActivity(FullscreenImageActivity.class, intent).setup().get();
    }

    private void assertSharesFile(Intent chooser, File file) throws IOException {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI authority is the package name.
        assertEquals(app.getPackageName(), uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Byte-for-byte equal content shows the URI maps to that file.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
