// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeAd,
// written for this project from the app's call sites (not the vendor's code).
// Only its nested Image type is used (the type of UnifiedNativeAd.getIcon()).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
