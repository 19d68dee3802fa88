// Stand-in for the Audience Network SDK's Ad (the ad SDK is not rebuilt): an ad that can be released.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
