/*
 * Fills a list row with a unified native ad. bind registers the headline, body, call-to-action and
 * icon views with the ad view, copies the ad's assets into them, and then attaches the ad. It must
 * be called for each ad shown in the row.
 */
package app.rentezo.alias.views.ui_utils

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class NativeAdListViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){
    private lateinit var adView: UnifiedNativeAdView

    fun bind(nativeAd:UnifiedNativeAd){
        // The lookup is repeated on every bind, and adView is unset until the first call.
        adView = itemView.findViewById(R.id.ad_view)

        // Each asset view is registered with the ad view before setNativeAd is called at the end.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)

        (adView.headlineView as TextView).text = nativeAd.headline

        (adView.bodyView as TextView).text = nativeAd.body

        (adView.callToActionView as Button).text = nativeAd.callToAction

        val icon = nativeAd.icon
        // The icon is optional, so its view is hidden when there is none and made visible again
        // otherwise, because a reused row may still be hidden.
        if (icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }
}
