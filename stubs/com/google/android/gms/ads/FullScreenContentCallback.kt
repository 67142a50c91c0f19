// Stand-in for the mobile ads SDK's FullScreenContentCallback.
package com.google.android.gms.ads

/**
 * Lacks the SDK's onAdImpression.
 */
abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
