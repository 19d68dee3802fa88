/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels, for the screen shown after
 * a save. save() writes a blue 30 by 20 PNG to the save directory, puts a red capture of the same
 * size in MyApplication.bitmap, and starts the screen with the file path as the "imageUri" extra.
 * The colour shown() reads therefore tells which of the two is displayed. remove() takes the
 * watermark flow through its confirm dialog and returns whatever dialog follows: a progress dialog
 * on success, or an alert titled Error. Menu links are made openable by registering handler() for
 * their intents on the package manager shadow.
 */
package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The save screen, started as Done starts it ("imageUri" = the saved PNG, MyApplication.bitmap = the logo-free capture). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File saved;

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    /** Saves a blue picture (the one with the logo) and keeps a red logo-free capture, then opens the screen. */
    private SaveImageActivity save() throws Exception {
        // Same 30 by 20 size as the capture, since sameAs at the end compares size as well as
        // pixels.
        Bitmap withLogo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        withLogo.eraseColor(Color.BLUE);
        // The share test expects this name at the end of the content URI.
        saved = new File(Constant.getSaveDirectory(app), "Image1.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            withLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyApplication.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        MyApplication.bitmap.eraseColor(Color.RED);
        Intent intent = new Intent(app, SaveImageActivity.class).putExtra("imageUri", saved.getPath());
        return Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
    }

    private static int shown(SaveImageActivity save) {
        // Pixel (5, 5) lies inside the 30 by 20 picture; the cast needs the view to hold a
        // BitmapDrawable.
        return ((BitmapDrawable) save.imageView.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** Taps Remove Watermark and Remove in its dialog; returns the dialog shown after. */
    private static Dialog remove(SaveImageActivity save) {
        save.findViewById(R.id.linearRemoveWatermark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, so the dialog read next is the one that followed
        // Remove.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertError(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /**
     * Registering this made-up outside activity for an intent makes the package manager report
     * that intent as resolvable.
     */
    private static ResolveInfo handler() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        return info;
    }

    @Test
    public void showsThePictureAndSharesItThroughTheFileProvider() throws Exception {
        SaveImageActivity save = save();
        assertEquals(Color.BLUE, shown(save));
        assertNull(ShadowDialog.getLatestDialog()); // no config: no rating dialog

        save.findViewById(R.id.linearShare).performClick();
        // Share starts a chooser; the send intent it wraps is in EXTRA_INTENT.
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The file in the save directory appears under the package authority and the studio path.
        assertEquals(Uri.parse("content://com.fenrara.backgrounderaser/studio/Image1.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A first byte other than end of stream shows the URI opens through the content resolver.
        assertTrue(app.getContentResolver().openInputStream(send.getData()).read() >= 0);
    }

    @Test
    public void removeAfterEitherAdWritesTheLogoFreePictureAndShowsIt() throws Exception {
        // Each round picks its network and builds a fresh screen, so both ad layouts go through
        // the same remove flow.
        for (String network : new String[]{"facebook", "admob"}) {
            TestScreens.ads(network);
            SaveImageActivity save = save();
            assertTrue(ShadowDialog.getLatestDialog() instanceof a.e.a.d_2); // the rating dialog
            View banner = save.findViewById(R.id.linearAds);
            View nativeAd = save.findViewById(R.id.native_ad_container);
            // With admob the banner slot gets the ad view and the native container is hidden;
            // otherwise the native layout fills its container and the banner is hidden.
            if (network.equals("admob")) {
                assertTrue(((ViewGroup) banner).getChildAt(0) instanceof a.g.b.d.a.i_2);
                assertEquals(View.GONE, nativeAd.getVisibility());
            } else {
                assertEquals(save.secondaryAdsLayout, ((ViewGroup) nativeAd).getChildAt(0));
                assertEquals(View.GONE, banner.getVisibility());
            }

            // A successful remove shows a progress dialog, so the cast fails if the error alert
            // came instead.
            ProgressDialog progress = (ProgressDialog) remove(save);
            // Polls up to 100 times at 50 ms, about five seconds, idling each time so work that
            // ends later and posts back to the main looper gets to close the dialog.
            for (int i = 0; i < 100 && progress.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(progress.isShowing());
            // The file now decodes to the red capture, so it was overwritten.
            assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(MyApplication.bitmap));
            assertEquals(network, Color.RED, shown(save));
        }
    }

    @Test
    public void removeWithoutConfigOrNetworkShowsTheError() throws Exception {
        // No TestScreens.ads call here, so there is no config and remove fails.
        SaveImageActivity save = save();
        assertError(remove(save));

        TestScreens.ads("admob");
        // A null active network reports no connection, so remove fails even with a config.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertError(remove(save));
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
    }

    @Test
    public void menuOpensHomeStoreLinksAndSharesTheApp() throws Exception {
        TestScreens.ads("facebook");
        SaveImageActivity save = save();
        String play = "https://play.google.com/store/apps/details?id=com.fenrara.backgrounderaser";

        // Nothing resolves the link yet, so More apps shows the toast.
        shadowOf(save).clickMenuItem(R.id.action_moreApp);
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/dev")), handler());
        shadowOf(save).clickMenuItem(R.id.action_moreApp);
        assertEquals("https://example.com/dev", shadowOf(save).getNextStartedActivity().getDataString());

        // Share needs a text/plain send handler before the app's own share text goes out.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), handler());
        shadowOf(save).clickMenuItem(R.id.action_share);
        // Only the tail is fixed: the text ends with the install line and the store link.
        assertTrue(shadowOf(save).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(" - Install from this link - " + play));
        // Without the other store installed, Rate opens the https store page.
        shadowOf(save).clickMenuItem(R.id.action_rate);
        assertEquals(play, shadowOf(save).getNextStartedActivity().getDataString());

        PackageInfo samsung = new PackageInfo();
        samsung.packageName = "com.sec.android.app.samsungapps";
        samsung.applicationInfo = new ApplicationInfo();
        samsung.applicationInfo.packageName = samsung.packageName;
        shadowOf(app.getPackageManager()).installPackage(samsung);
        // With that store installed, More apps and Rate move to its links.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/samsung-dev")), handler());
        shadowOf(save).clickMenuItem(R.id.action_moreApp);
        assertEquals("https://example.com/samsung-dev", shadowOf(save).getNextStartedActivity().getDataString());
        shadowOf(save).clickMenuItem(R.id.action_rate);
        assertEquals("http://apps.samsung.com/appquery/appDetail.as?appId=com.fenrara.backgrounderaser", shadowOf(save).getNextStartedActivity().getDataString());

        // With no app for the store link, Rate tells so instead of failing.
        shadowOf(app).checkActivities(true);
        shadowOf(save).clickMenuItem(R.id.action_rate);
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
        // Without a config (an offline start), More apps has no link to open.
        Constant.adsModel = null;
        // Clears the earlier identical toast, so the next check can only pass on a new one.
        ShadowToast.reset();
        shadowOf(save).clickMenuItem(R.id.action_moreApp);
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        shadowOf(save).clickMenuItem(R.id.action_home);
        Intent home = shadowOf(save).getNextStartedActivity();
        // Home starts the first screen in a new, cleared task and finishes this one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        TestScreens.open(MainActivity.class, home);
        assertTrue(save.isFinishing());
    }
}
