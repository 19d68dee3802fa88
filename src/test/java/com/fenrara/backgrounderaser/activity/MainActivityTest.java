/*
 * Robolectric tests that build the home screen fresh through home(), click its buttons or press
 * back, then read what its shadow recorded: permission requests, started intents, toasts and the
 * latest dialog. pick() plays the system picker by taking the ACTION_PICK request and feeding back
 * an OK result with a picture URI. The intent that result starts goes to TestScreens.open with the
 * screen class it should name. State set through TestScreens is reset after each test.
 */
package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrara.backgrounderaser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home asks for storage, picks a picture for the eraser or the blend screen, opens the studio, asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws ReflectiveOperationException {
        // Runs after every test, so state one test sets through TestScreens is reset before the
        // next builds its screens.
        TestScreens.reset();
    }

    private MainActivity home() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks when it is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** Picks the picture in the picker the button opened and returns the screen the result started. */
    private static Intent pick(MainActivity home, Uri picture) {
        // Taking the entry removes it, so each call uses up one picker request; the action check
        // fails if the next pending request is something else.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // receiveResult matches the request code stored with this intent and calls the screen's
        // onActivityResult, so the screen chooses eraser or blend from its own code.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eraseAsksForStorageAndThePickedPictureOpensTheEraser() throws Exception {
        MainActivity home = home();
        // No permission is granted here, so the click asks for storage rather than opening the
        // picker.
        home.findViewById(R.id.btnErase).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(MainActivity.PICK_ERASE, request.requestCode);
        // The request is also logged as a start-for-result entry; taking it off leaves the null
        // check below about the picker only.
        shadowOf(home).getNextStartedActivityForResult(); // the permission prompt
        // With both answers denied, the screen must show the permission toast and open no picker.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.msg_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The same request answered with both granted now opens the picker, which pick() takes.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Uri picture = TestScreens.picture(app, "pick.png", 40, 30);
        Intent erase = pick(home, picture);
        assertEquals(picture, erase.getData());
        TestScreens.open(EraseImageActivity.class, erase);
    }

    @Test
    public void blendWithStorageGrantedPicksAndOpensTheBlendScreen() throws Exception {
        // Granted on the application before the screen exists, so the blend click goes straight to
        // the picker without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = home();
        home.findViewById(R.id.btnBlend).performClick();
        Uri picture = TestScreens.picture(app, "pick.png", 40, 30);
        Intent blend = pick(home, picture);
        assertEquals(picture, blend.getData());
        TestScreens.open(BlendImageActivity.class, blend);
    }

    @Test
    public void myStudioOpensTheStudio() {
        MainActivity home = home();
        home.findViewById(R.id.btnMyStudio).performClick();
        TestScreens.open(MyStudioActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Back shows the exit dialog; returns it after checking its words and native ad slot. */
    private static Dialog exitDialog(MainActivity home) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(R.id.textDesc)).getText().toString());
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.linearAdsBanner)).getChildCount());
        return dialog;
    }

    @Test
    public void backAsksToExitOrRateWithAFacebookNativeAdShown() {
        TestScreens.ads("facebook");
        MainActivity home = home();
        // The native ad view is already the container's first child once the screen is set up.
        assertEquals(home.nativeAdView, home.nativeAdContainer.getChildAt(0));

        Dialog dialog = exitDialog(home);
        // The negative button rates: it closes the dialog and opens the store page.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.fenrara.backgrounderaser", shadowOf(home).getNextStartedActivity().getDataString());

        PackageInfo samsung = new PackageInfo();
        samsung.packageName = "com.sec.android.app.samsungapps";
        // Once this store package is installed, Rate switches from the market link to that store's
        // web page.
        shadowOf(app.getPackageManager()).installPackage(samsung);
        exitDialog(home).findViewById(R.id.btnNegative).performClick();
        assertEquals("http://apps.samsung.com/appquery/appDetail.as?appId=com.fenrara.backgrounderaser",
                shadowOf(home).getNextStartedActivity().getDataString());
        // With no app for the store link, Rate tells so instead of failing.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity resolves, so the toast
        // shows the screen catches that.
        exitDialog(home).findViewById(R.id.btnNegative).performClick();
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        dialog = exitDialog(home);
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
