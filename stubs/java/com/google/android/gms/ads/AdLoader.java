// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoader,
// written for this project from the app's call sites (not the vendor's code).
// Native ads never load here: loadAds reports a failure to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Fails at once (on the caller's thread) with a no-fill LoadAdError; no ad is delivered. */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError("No fill: native ads are not available in this build"));
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            // Kept out: no native ad is ever loaded, so this listener is never called.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
