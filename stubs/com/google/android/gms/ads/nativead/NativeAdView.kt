// Stand-in for the mobile ads SDK's NativeAdView: a FrameLayout holding the ad's asset views.
// setNativeAd puts the ad's media into the media view and makes each asset view report a click.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null

    /**
     * Records no impression, unlike the SDK, whose NativeAdView also tracks impressions.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        mediaView?.setMediaContent(nativeAd.mediaContent)
        listOf(iconView, headlineView, bodyView, callToActionView, mediaView).forEach {
            it?.setOnClickListener { nativeAd.performClick() }
        }
    }
}
