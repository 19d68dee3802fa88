// Stand-in for the Audience Network SDK's banner AdView (the ad SDK is not rebuilt): a plain FrameLayout, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /** The banner loads at once and takes its height. */
    public void loadAd() {
        // No network request here, unlike the SDK, which fetches a banner first.
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
