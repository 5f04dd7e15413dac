// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
