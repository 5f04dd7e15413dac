package app.rentezo.alias.domain.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Holds every ad delivered by this loader and exposes the running list, not one ad at a time.
 */
class NativeAdsViewModel(private val appContext: Context) : ViewModel() {
    private val nativeAddList: MutableList<UnifiedNativeAd> = mutableListOf()
    val nativeAdsMutableLivedata = MutableLiveData<List<UnifiedNativeAd>>()

    fun loadAdList() {
        AdLoader.Builder(appContext, "ca-app-pub-0000000000000000/0000000000")
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                }
            })
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    nativeAddList.add(ad)
                    // Posts the same growing list instance, so each delivery carries all ads
                    // loaded so far; postValue lets the ad callback publish without being on the
                    // main thread.
                    nativeAdsMutableLivedata.postValue(nativeAddList)
                }
            })
            .build()
            .loadAds(AdRequest.Builder().build(), 4)
    }

    init {
        // Loading starts when the view model is created, before any observer attaches.
        loadAdList()
    }
}
