// Stand-in for the mobile ads SDK's banner AdView, a FrameLayout: loadAd answers on the main looper
// with a plain banner (onAdLoaded), which resume() puts on screen and pause() takes off; a tap on it
// reports onAdClicked.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var content: View? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * The real pause only halts ad processing and leaves the banner shown; this removes it.
     */
    fun pause() {
        removeAllViews()
    }

    fun resume() {
        val view = content ?: return
        if (view.parent !== this) {
            removeAllViews()
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        visibility = View.VISIBLE
    }

    fun loadAd(request: AdRequest) {
        val size = checkNotNull(adSize) { "The ad size must be set before loadAd" }
        checkNotNull(adUnitId) { "The ad unit id must be set before loadAd" }
        Handler(Looper.getMainLooper()).post {
            val ad = NativeAd(adListener)
            content = TextView(context).apply {
                text = "${ad.headline} · ${ad.callToAction}"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD))
                minHeight = (size.height * resources.displayMetrics.density).toInt()
                setOnClickListener { ad.performClick() }
            }
            // The SDK shows a loaded banner by itself; here it appears only on resume().
            adListener?.onAdLoaded()
        }
    }
}
