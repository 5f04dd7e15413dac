// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd (pre-20 API),
// written for this project from the app's call sites (not the vendor's code).
// loadAd makes it loaded at once; show does nothing visible and spends the ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
