package com.fenrara.backgrounderaser;

import a.g.b.d.a.o;
import a.g.b.d.a.y.c_2;
import app.notification.d3;

import android.content.Context;
import android.graphics.Bitmap;

import c.b.c.l;
import c.b.h.d1;
import c.f.b_2;
import c.r.e_2;
import c.r.f_2;

import com.facebook.ads.AudienceNetworkAds;

import java.lang.ref.WeakReference;

public class MyApplication extends f_2 {
    public static Bitmap bitmap;

    static {
        // Reads l's static delegate set before the flag is set.
        b_2<WeakReference<l>> delegates = l.c_4;
        d1.a = true;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super, so the base context is already attached.
        e_2.e(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The status callback is empty, so startup neither waits for nor reacts to this result.
        o.n(this, new c_2() {
            @Override
            public void a(a.g.b.d.a.y.b_2 status) {
            }
        });
        AudienceNetworkAds.initialize(this);
        d3.A(this);
        d3.P("YOUR_APP_ID");
    }
}
