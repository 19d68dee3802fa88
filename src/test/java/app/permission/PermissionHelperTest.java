/*
 * Checks a permission helper against Robolectric shadows. The test changes the shadow
 * application's granted set, and the shadow activity records the last permission request with its
 * code. A request returns false and asks for just the missing permission while one is missing. It
 * returns true, without asking again, once all are granted.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fenrara.backgrounderaser.R;

/** The permission helper asks only for what is missing. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void storageAsksOnlyForWhatIsNotGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Read is granted beforehand, so the request that follows lists only write.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionHelper helper = new PermissionHelper(activity);

        assertFalse(helper.requestStoragePermissions(7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(helper.requestStoragePermissions(8));
        // The code is still 7, so the second call, with both granted, made no new request.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void noRequestOutsideAnActivityNorForUndeclaredCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // Given an application rather than an activity, the helper reports false.
        assertFalse(new PermissionHelper(app).requestStoragePermissions(1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera call returns false, and the null check below shows no request was recorded at
        // all.
        assertFalse(new PermissionHelper(activity).requestCameraPermission(2));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void showPermissionMessageToastsIt() {
        Application app = RuntimeEnvironment.getApplication();
        new PermissionHelper(app).showPermissionMessage();
        // The toast's text is the app's msg_permission string.
        assertEquals(app.getString(R.string.msg_permission), ShadowToast.getTextOfLatestToast());
    }
}
