// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.rewarded.RewardedAdCallback,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public RewardedAdCallback() {
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
