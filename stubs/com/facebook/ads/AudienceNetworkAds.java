// Stand-in for the Audience Network SDK's entry point (the ad SDK is not rebuilt): no network, nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which initialises itself.
     */
    public static void initialize(Context context) {
    }
}
