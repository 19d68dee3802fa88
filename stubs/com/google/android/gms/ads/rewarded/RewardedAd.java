// Stand-in for the AdMob SDK's RewardedAd (the ad SDK is not rebuilt): show reports shown, grants the reward, then dismisses.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import a.g.b.d.a.l;

public abstract class RewardedAd {
    private l callback;

    public void setFullScreenContentCallback(l callback) {
        this.callback = callback;
    }

    /** Shows the ad; the user watches it to the end and closes it. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Displays nothing and always grants the reward, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            l shownCallback = callback;
            if (shownCallback != null) {
                shownCallback.d();
                shownCallback.c();
            }
            rewardListener.onUserEarnedReward(new RewardItem());
            if (shownCallback != null) {
                shownCallback.a();
            }
        });
    }
}
