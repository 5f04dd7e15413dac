// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.reward.RewardedVideoAdListener,
// written for this project from the app's call sites (not the vendor's code).
// Parameters carry no nullability annotations on purpose (the app overrides onRewarded with both).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
