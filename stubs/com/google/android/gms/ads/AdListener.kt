// Stand-in for the mobile ads SDK's AdListener.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdOpened() {}
}
