// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.reward.RewardItem,
// written for this project from the app's call sites (not the vendor's code).
// The app reads no members of it, so it has none.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
