package com.fenrara.backgrounderaser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenrara.backgrounderaser.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import adsserver.AdsConfigServer;

/**
 * The app's run (README "Run"): starts the ads-config stand-in server on a free loopback port,
 * points the app's config URL setting at it, starts the app from its launcher activity and follows
 * each screen it opens, saving a picture of each under target/screens/. Not a test: it asserts
 * nothing and runs only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port. The real one is read back from the server's
        // address.
        HttpServer server = AdsConfigServer.start(0, Paths.get("stubs/adsserver/ads-config.json"));
        // This must be set before the first activity is built, so the app reads the stub's
        // address.
        System.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int n = 1; screen != null; n++) {
                Intent next = null;
                // Waits for the next screen, and at least a second for images loading off the main thread.
                for (int i = 0; i < 100 && (next == null || i < 20); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                    // getNextStartedActivity consumes the intent. The first one found is kept, so
                    // later polls cannot replace it with null.
                    next = next != null ? next : shadowOf(screen).getNextStartedActivity();
                }
                save(screen, n);
                // The run ends when no activity was started or the intent names no component.
                // Otherwise the named class is built with that same intent.
                screen = next == null || next.getComponent() == null ? null
                        : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // Stopped in finally so the port is freed even when a screen throws. Delay 0 stops it
            // at once.
            server.stop(0);
        }
    }

    private static void save(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter prefix keeps the files in visit order and keeps a second visit to the same
        // screen from overwriting the first.
        File file = new File("target/screens", n + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
