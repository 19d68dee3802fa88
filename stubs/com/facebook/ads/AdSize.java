// Stand-in for the Audience Network SDK's AdSize (the ad SDK is not rebuilt): a banner's height.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** In dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
