// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
