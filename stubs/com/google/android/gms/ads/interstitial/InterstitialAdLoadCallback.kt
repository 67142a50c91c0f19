// Stand-in for the mobile ads SDK's InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    abstract fun onAdFailedToLoad(adError: LoadAdError)
    abstract fun onAdLoaded(interstitialAd: InterstitialAd)
}
