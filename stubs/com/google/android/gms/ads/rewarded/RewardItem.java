// Stand-in for the AdMob SDK's RewardItem (the ad SDK is not rebuilt): the reward granted for watching.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the SDK's RewardItem, carries no amount or type.
 */
public class RewardItem {
}
