// Stand-in for the mobile ads SDK's native AdLoader and its Builder(context, adUnitId). loadAd answers
// on the main looper with a plain NativeAd; every request succeeds.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    val options: NativeAdOptions?,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener,
    private val listener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        Log.d("AdLoader", "native ad requested for $adUnitId")
        Handler(Looper.getMainLooper()).post { onLoaded.onNativeAdLoaded(NativeAd(listener)) }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var options: NativeAdOptions? = null
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        /**
         * Options are kept but never shape the returned ad, unlike the SDK, which applies them.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = apply { this.options = options }
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(adUnitId, options, checkNotNull(onLoaded) { "no native ad listener" }, listener)
    }
}
