package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenrara.backgrounderaser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** E1-E7: the eraser, started as home starts it, with a made-up picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws ReflectiveOperationException {
        TestScreens.reset();
    }

    private EraseImageActivity eraser(int width, int height) throws Exception {
        Intent intent = new Intent(app, EraseImageActivity.class).setData(TestScreens.picture(app, "photo.png", width, height));
        return Robolectric.buildActivity(EraseImageActivity.class, intent).setup().get();
    }

    @Test
    public void nextBuildsTheCutOutAtTheSourceSizeAndOpensTheBackgroundScreen() throws Exception {
        EraseImageActivity eraser = eraser(640, 480);
        eraser.findViewById(R.id.buttonSave).performClick();

        Bitmap cutOut = EraseImageActivity.maskBitmap;
        assertEquals(640, cutOut.getWidth());
        assertEquals(480, cutOut.getHeight());
        assertEquals(Color.RED, cutOut.getPixel(320, 240));
        TestScreens.open(BackgroundActivity.class, shadowOf(eraser).getNextStartedActivity());
    }
}
