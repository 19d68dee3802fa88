// Stand-in for the AdMob SDK's AdLoader (the ad SDK is not rebuilt): holds the loader service the request goes to.
package a.g.b.d.a;

import android.content.Context;

import a.g.b.d.h.a.rq;
import a.g.b.d.h.a.vm;

public class e_2 {
    public final vm a_5;
    public final Context b;
    public final rq c;

    public e_2(Context context, rq service, vm requestConverter) {
        this.b = context;
        this.c = service;
        this.a_5 = requestConverter;
    }
}
