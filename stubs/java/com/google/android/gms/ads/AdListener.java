// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
