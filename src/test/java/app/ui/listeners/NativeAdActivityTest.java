/*
 * Drives the native-ad activity with an ads config parsed from JSON by Gson and a Robolectric
 * network that the tests switch on and off. Building the activity with ads on leaves a native ad
 * for the configured network in the shared Constant cache. showNativeAd then inflates that cached
 * ad into a given LinearLayout, or leaves the layout untouched. The cache and the show counter are
 * static, so clearAds resets them after each test.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.model.AdsModel;
import com.fenrara.backgrounderaser.utils.Constant;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Dialogs show the cached native ad in their slot, and every second showing loads a fresh one. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdActivityTest {

    @After
    public void clearAds() {
        Constant.adsModel = null;
        Constant.fbNativeAd = null;
        Constant.admobNativeAd = null;
        // The count decides which showing reloads, so it must start at zero for the every-second
        // check.
        NativeAdActivity.adShowCount = 0;
    }

    @Test
    public void slotShowsTheCachedAdAndEverySecondShowingLoadsAFreshOne() {
        NativeAdActivity activity = start("facebook");
        Ad loadedOnCreate = Constant.fbNativeAd;
        assertNotNull(loadedOnCreate);
        LinearLayout slot = new LinearLayout(activity);

        // The first showing puts one Facebook ad layout, holding the title view, into the slot and
        // keeps the same cached ad object.
        activity.showNativeAd(slot, activity);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof NativeAdLayout);
        assertNotNull(slot.findViewById(R.id.tvAdTitle));
        assertSame(loadedOnCreate, Constant.fbNativeAd);

        // The second showing replaces the cache with a newly loaded ad, as assertNotSame shows.
        activity.showNativeAd(slot, activity);
        assertNotNull(Constant.fbNativeAd);
        assertNotSame(loadedOnCreate, Constant.fbNativeAd);
    }

    @Test
    public void slotShowsTheCachedAdMobAd() {
        NativeAdActivity activity = start("admob");
        assertNotNull(Constant.admobNativeAd);
        LinearLayout slot = new LinearLayout(activity);

        activity.showNativeAd(slot, activity);

        // For AdMob the slot's child is a NativeAdView with its headline view bound.
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertNotNull(((NativeAdView) slot.getChildAt(0)).getHeadlineView());
    }

    @Test
    public void slotIsLeftAsItWasWithoutNetworkOrWithAdsOff() {
        NativeAdActivity activity = start("facebook");
        assertNotNull(Constant.fbNativeAd);
        LinearLayout slot = new LinearLayout(activity);
        View placeholder = new View(activity);
        slot.addView(placeholder);

        // Each call meets one failing condition: no connection first, then a connection but status
        // false in the config. After both, the placeholder is still the slot's only child.
        network(false);
        activity.showNativeAd(slot, activity);
        network(true);
        Constant.adsModel = config(false, "facebook");
        activity.showNativeAd(slot, activity);

        assertEquals(1, slot.getChildCount());
        assertSame(placeholder, slot.getChildAt(0));
    }

    /**
     * The config and the connection are set before the activity is built, so the load on creation
     * finds ads on and a network.
     */
    private static NativeAdActivity start(String adType) {
        Constant.adsModel = config(true, adType);
        network(true);
        return Robolectric.buildActivity(NativeAdActivity.class).setup().get();
    }

    /**
     * Only status, app_version, add_status and each network's native unit id are given. The
     * model's other ad unit fields stay null.
     */
    private static AdsModel config(boolean status, String adType) {
        return new Gson().fromJson("{\"status\": " + status + ", \"data\": {\"app_version\": 1, \"add_status\": \"" + adType + "\","
                + " \"fb_native\": \"fb-native\", \"admob_native\": \"admob/native\"}}", AdsModel.class);
    }

    /**
     * Replaces the shadow ConnectivityManager's active network with a wifi NetworkInfo, connected
     * or disconnected. Constant.isNetworkAvailable reads exactly this through getActiveNetworkInfo
     * and isConnected.
     */
    private static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
