/*
 * Application class that installs multidex before anything else runs and turns on AppCompat vector
 * drawables from resources when the class loads. On creation it calls o.n with a callback,
 * initialises the Audience Network SDK, then initialises the notification store and sets its app
 * id.
 */
package com.fenrara.backgrounderaser;

import a.g.b.d.a.o;
import a.g.b.d.a.y.c_2;
import app.notification.NotificationStore;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends MultiDexApplication {
    public static Bitmap bitmap;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install belongs in attachBaseContext so secondary dex files are available
        // before onCreate loads classes from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback body is empty, so the status it receives is ignored.
        o.n(this, new c_2() {
            @Override
            public void a(a.g.b.d.a.y.b_2 status) {
            }
        });
        AudienceNetworkAds.initialize(this);
        NotificationStore.init(this);
        NotificationStore.setAppId("YOUR_APP_ID");
    }
}
