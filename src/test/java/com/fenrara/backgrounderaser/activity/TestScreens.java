package com.fenrara.backgrounderaser.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fenrara.backgrounderaser.model.AdsModel;
import com.fenrara.backgrounderaser.utils.Constant;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the screen tests share: made-up pictures, an ads config, and opening a screen as the app does. */
final class TestScreens {
    private TestScreens() {
    }

    /** A red square in the middle of a white picture, as a file URI. */
    static Uri picture(Context context, String name, int width, int height) throws IOException {
        // The image has no alpha channel. For 8×8 the red square spans 2..5 on both axes; for 10
        // wide it starts at x 2 and is 5 wide.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.RED);
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** An enabled ads config for the given network ("admob" or "facebook"). */
    static void ads(String network) {
        // Only the network name varies, and it is pasted into the JSON as is, so it must contain
        // no quote. app_version is 1.
        Constant.adsModel = new Gson().fromJson("{\"status\": true, \"data\": {\"add_status\": \"" + network + "\","
                + " \"admob_native\": \"admob/native\", \"admob_full_screen\": \"admob/full\", \"admob_reward\": \"admob/reward\","
                + " \"admob_add_banner\": \"admob/banner\", \"fb_native\": \"fb-native\", \"fb_full_screen\": \"fb-full\","
                + " \"fb_add_banner\": \"fb-banner\", \"developer_acc_link\": \"https://example.com/dev\","
                + " \"samsung_developer_acc_link\": \"https://example.com/samsung-dev\", \"app_version\": 1}}", AdsModel.class);
    }

    /** Clears what the app keeps in statics between screens. */
    static void reset() throws ReflectiveOperationException {
        Constant.adsModel = null;
        Constant.fbNativeAd = null;
        Constant.admobNativeAd = null;
        EraseImageActivity.maskBitmap = null;
        BlendImageActivity.sourceBitmap = null;
        BlendImageActivity.blendImage = null;
        // FileProvider keeps the folders it shares in a static cache; each test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper for a while, so loads finishing on other threads (Glide) land. */
    static void settle() throws InterruptedException {
        // This runs about 20 × 25 ms, roughly 0.5 s. The final idle runs whatever the last sleep
        // let arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen an intent the app started names, with that intent. */
    static <T extends Activity> T open(Class<T> screen, Intent started) {
        // Checking the component first makes a wrong screen fail with both names, instead of
        // quietly building the wrong activity.
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getName() + " but was " + started.getComponent());
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Sends the view a touch with a finger at each x, y pair. */
    static void touch(View view, int action, float... xy) {
        // A trailing odd value is ignored. For example, five numbers give two fingers.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1, … in the order of the pairs.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long time = SystemClock.uptimeMillis();
        // The action is passed as is. For a pointer down or up beyond the first finger, the caller
        // must pack the pointer index into it.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }
}
