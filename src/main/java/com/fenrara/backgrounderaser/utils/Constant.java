package com.fenrara.backgrounderaser.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.facebook.ads.Ad;
import com.fenrara.backgrounderaser.model.AdsModel;

import java.io.File;

/**
 * State shared across screens (the ads config, the cached native ads, the edited picture) and the
 * checks the screens make before loading ads.
 */
public class Constant {
    /**
     * It stays null until a config is loaded, so callers check it first, as MyStudioActivity does.
     */
    public static AdsModel adsModel;
    public static Ad fbNativeAd;
    public static a.g.b.d.a.c0.b_2 admobNativeAd;
    public static Bitmap editedBitmap;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // It is null when no network is active, and then the result is false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ads config server's base URL (ending in "/"): the setting ads.config.url if given, else this machine. */
    public static String baseAdsUrl() {
        return System.getProperty("ads.config.url", "http://127.0.0.1:8080/");
    }

    /** The folder the edited pictures are saved in, under the app's external pictures folder; made if missing. */
    public static File getSaveDirectory(Context context) {
        // This is app-specific storage: no storage permission is needed for it, and it goes when
        // the app is uninstalled.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyStudio");
        if (!dir.exists()) {
            // The result is not checked. If making the folder fails, listFiles on it later gives
            // null, which loadImages handles.
            dir.mkdirs();
        }
        return dir;
    }

    /** True when the Samsung store is installed, so store links go to it. */
    public static boolean isSamsungStore(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only presence matters. An absent
            // package throws NameNotFoundException.
            context.getPackageManager().getPackageInfo("com.sec.android.app.samsungapps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
