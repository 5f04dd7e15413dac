/*
 * Fetches native ads once, when the view model is created, and exposes them as LiveData. The
 * loader calls back once per ad, and each callback appends that ad to a private list and posts the
 * list again.
 */
package app.rentezo.alias.domain.viewmodels

import android.content.Context

import app.rentezo.alias.ADS_TO_LOAD

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAdsViewModel(private val appContext: Context) : ViewModel() {
    /**
     * Collects each ad the loader delivers; nothing here ever removes one.
     */
    private val nativeAdList: MutableList<UnifiedNativeAd> = mutableListOf()
    val nativeAdsMutableLivedata = MutableLiveData<List<UnifiedNativeAd>>()

    fun loadAdList() {
        AdLoader.Builder(appContext, "ca-app-pub-0000000000000000/0000000000")
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                }
            })
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    nativeAdList.add(ad)
                    // The posted value is this same list instance every time, so observers receive
                    // one growing object rather than a separate snapshot per ad.
                    nativeAdsMutableLivedata.postValue(nativeAdList)
                }
            })
            .build()
            .loadAds(AdRequest.Builder().build(), ADS_TO_LOAD)
    }

    init {
        loadAdList()
    }
}
