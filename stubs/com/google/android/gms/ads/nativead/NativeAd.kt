// Stand-in for the mobile ads SDK's NativeAd: a plain ad made in code, with a headline, body, call to
// action, icon and media. A click on its view reaches the loader's AdListener.
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(private val listener: AdListener?) {
    /**
     * Fixed for every ad; the SDK's values come from the served ad and may be null.
     */
    val body = "A plain ad from the ads stand-in."
    val callToAction = "Open"
    val headline = "Plain ad"
    val icon = Image(ColorDrawable(Color.rgb(0x2E, 0x7D, 0x32)))
    val mediaContent = MediaContent(ColorDrawable(Color.rgb(0x90, 0xCA, 0xF9)))

    internal fun performClick() {
        listener?.onAdClicked()
    }

    class Image(val drawable: Drawable)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
