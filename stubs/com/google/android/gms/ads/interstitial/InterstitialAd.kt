// Stand-in for the mobile ads SDK's InterstitialAd: load(context, adUnitId, request, callback) answers
// on the main looper with an ad; show(activity) reports shown and then dismissed to its full-screen
// callback, on the main looper.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor(val adUnitId: String) {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        Log.d("InterstitialAd", "$adUnitId shown over ${activity.localClassName}")
        val main = Handler(Looper.getMainLooper())
        main.post {
            callback?.onAdShowedFullScreenContent()
            // In the SDK the ad stays until the user closes it; here dismissal comes on the next
            // looper turn.
            main.post { callback?.onAdDismissedFullScreenContent() }
        }
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}
