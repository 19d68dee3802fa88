/*
 * Robolectric tests for the launch screen against a local HTTP server from AdsConfigServer. The
 * server serves a copy of the sample ads config, and serve() puts its URL in the ads.config.url
 * system property. Because the fetch answers asynchronously, waitForNext() idles the main looper
 * until the splash has started a screen or shown a dialog. The tests then tell moving on to home
 * apart from the update dialog, and press that dialog's buttons to check what starts and that the
 * splash finishes. The server is stopped after each test if one is still running.
 */
package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenrara.backgrounderaser.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import adsserver.AdsConfigServer;
import app.ui.api.ApiClient;

/** The launch fetches the ads config and moves on, or asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @Before
    public void reset() {
        // Cleared before each test so no client or stored config carries over from another test.
        ApiClient.retrofit = null;
        Constant.adsModel = null;
    }

    @After
    public void stop() {
        if (server != null) {
            // stop(0) closes at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Serves the sample config, with its app_version replaced. */
    private void serve(int appVersion) throws Exception {
        // The path is relative to the working directory, and the version only changes where the
        // sample holds that exact text.
        String json = new String(Files.readAllBytes(Paths.get("stubs/adsserver/ads-config.json")))
                .replace("\"app_version\": 1", "\"app_version\": " + appVersion);
        File data = File.createTempFile("ads", ".json");
        Files.write(data.toPath(), json.getBytes());
        // Port 0 takes any free port, read back below for the URL property.
        server = AdsConfigServer.start(0, data.toPath());
        System.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Idles the main looper until the splash has moved on or shows a dialog. */
    private static Intent waitForNext(SplashActivity splash) throws Exception {
        // Up to 100 rounds of 50 ms, about five seconds, for the fetch to answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).peekNextStartedActivity();
            if (next != null || ShadowDialog.getLatestDialog() != null) {
                // Null here means a dialog came up without any screen being started.
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static AlertDialog updateDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Update App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void onlineLaunchStoresConfigAndOpensHome() throws Exception {
        serve(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Cut-out Photo Editor", splash.titleView.getText().toString());

        Intent next = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // This value comes from the sample config, so it shows the response was parsed and stored.
        assertEquals("facebook", Constant.adsModel.getDataModel().getAdd_status());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionAsksForUpdateWhichOpensTheStore() throws Exception {
        serve(2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A newer version than the sample's, so no screen starts and the update dialog waits.
        assertNull(waitForNext(splash));

        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrara.backgrounderaser", store.getDataString());
        assertTrue(splash.isFinishing());

        // With no app for the store link, Update tells so and still closes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Shows the dialog again on the same splash to try the store button with nothing to open
        // it.
        splash.showUpdateDialog();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchAsksForUpdateAndCancelCloses() throws Exception {
        serve(1);
        // Stopped right after start, the URL points at a closed port and the fetch fails; clearing
        // the field keeps stop() from stopping it twice.
        server.stop(0);
        server = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(waitForNext(splash));

        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel starts nothing and only closes the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWaitThenChecksOnTheUiThread() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup no dialog is up yet; the offline check comes later.
        assertNull(ShadowDialog.getLatestDialog());

        assertNull(waitForNext(splash));
        // After waiting, the update dialog is showing, so the delayed check ran on the main
        // looper.
        updateDialog();
    }
}
