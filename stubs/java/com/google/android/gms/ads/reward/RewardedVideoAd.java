// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.reward.RewardedVideoAd,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    RewardedVideoAdListener getRewardedVideoAdListener();

    boolean isLoaded();

    void show();
}
