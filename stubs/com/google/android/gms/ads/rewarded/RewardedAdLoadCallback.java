// Stand-in for the AdMob SDK's RewardedAdLoadCallback (the ad SDK is not rebuilt).
package com.google.android.gms.ads.rewarded;

import a.g.b.d.a.m;

public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(m loadAdError) {
    }

    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
