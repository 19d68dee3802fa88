// Stand-in for the Audience Network SDK's NativeAd (the ad SDK is not rebuilt): no network, no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        // The SDK also fills both media views; here they are ignored.
        registerClicks(clickableViews);
    }
}
