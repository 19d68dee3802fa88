// Stand-in for the Audience Network SDK's AdOptionsView (the ad SDK is not rebuilt): a plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        // Shows nothing and ignores the ad, unlike the SDK's AdChoices view.
        super(context);
    }
}
