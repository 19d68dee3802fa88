package com.fenrara.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** B1-B7: the background screen, started as the eraser's Next starts it (maskBitmap set). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cutOut() {
        Bitmap cutOut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.RED);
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
    public void doneSavesThePictureWithTheLogoAndOpensTheSaveScreen() throws Exception {
        BackgroundActivity background = background();
        shadowOf(background).clickMenuItem(R.id.action_done);

        File saved = new File(background.savedImagePath);
        assertEquals(Constant.getSaveDirectory(app), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(MyApplication.bitmap.getWidth(), picture.getWidth());
        assertTrue(picture.sameAs(MyApplication.bitmap) == false);
        Intent save = shadowOf(background).getNextStartedActivity();
        assertEquals(saved.getPath(), save.getStringExtra("imageUri"));
        TestScreens.open(SaveImageActivity.class, save);
    }
}
