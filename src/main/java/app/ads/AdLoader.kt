/*
 * Loads one ad for a given AdType through the Google Mobile Ads SDK and reports progress to the
 * listener given to the constructor. load checks the AdManager.AdLimiter caps and the configured
 * ad unit ids, then picks the native, banner or interstitial path from AdManager.adFormats. Each
 * path starts at index 0 and, when a load fails, retries with the next id until the list runs out,
 * and then reports Failed. A loaded ad is stored in AdManager.AdDataStore before Loaded is sent.
 * Later click, show and close callbacks are forwarded as AdShowEvent values.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.ad.AdFormat
import com.melsario.cleanphone.ad.AdShowEvent
import com.melsario.cleanphone.ad.AdType
import app.clean.AdRemoteConfig

/**
 * listener receives every event this loader produces; AdManager passes a LoadStateListener bound
 * to one AdType.
 */
class AdLoader constructor(val listener: (AdShowEvent) -> Unit) {

    /**
     * Loads adIds[index], so index must be within adIds. The forNativeAd lambda handles success,
     * while NativeLoadCallback handles failure and clicks; together they continue the id chain.
     */
    private fun loadNativeAd(adType: AdType, adIds: ArrayList<String>, index: Int) {
        val adId = adIds[index]
        val adLoader = com.google.android.gms.ads.AdLoader.Builder(MyApplication.instance, adId)
            .withNativeAdOptions(NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .setReturnUrlsForImageAssets(false)
                .build())
            .forNativeAd { nativeAd ->
                onNativeAdLoaded(adType, this, nativeAd)
            }
            .withAdListener(NativeLoadCallback(index, adIds, this, adType))
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun onNativeAdLoaded(adType: AdType, loader: AdLoader, nativeAd: NativeAd) {
        // The ad is stored before Loaded is sent, so a listener reacting to Loaded can already
        // take it from AdDataStore.
        AdManager.AdDataStore.store(adType, nativeAd)
        loader.listener(AdShowEvent.Loaded)
    }

    private fun loadBannerAd(adType: AdType, adIds: List<String>, index: Int) {
        val adId = adIds[index]
        // A new AdView is made for each attempt, and the listener below captures this view and
        // index; a failure at index 1 of ids [a, b, c] loads c in another new view.
        val adView = AdView(MyApplication.instance)
        adView.pause()
        val adRequest = AdRequest.Builder().build()
        adView.adUnitId = adId
        adView.setAdSize(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                val nextIndex = index + 1
                // With three ids, failures at 0 and 1 move on to 1 and 2; a failure at 2 gives
                // nextIndex 3, which is not below size 3, so Failed is sent.
                if (adIds.size > nextIndex) {
                    loadBannerAd(adType, adIds, nextIndex)
                } else {
                    listener(AdShowEvent.Failed)
                }
            }

            override fun onAdImpression() {
            }

            override fun onAdLoaded() {
                // The loaded view itself is cached, and the listener keeps forwarding its later
                // clicks and closes.
                AdManager.AdDataStore.store(adType, adView)
                listener(AdShowEvent.Loaded)
            }

            override fun onAdClicked() {
                listener(AdShowEvent.Click)
            }

            override fun onAdClosed() {
                listener(AdShowEvent.Close)
            }

            override fun onAdOpened() {

            }
        }
        adView.loadAd(adRequest)
    }

    private fun loadInterstitialAd(adType: AdType, adIds: List<String>, index: Int) {
        val adId = adIds[index]
        val adRequest = AdRequest.Builder().build()
        // The callback carries index and adIds so that a failure can resume the chain at the next
        // id.
        InterstitialAd.load(MyApplication.instance, adId, adRequest, InterstitialLoadCallback(adType, this, index, adIds))
    }


    class InterstitialLoadCallback(
        private val adType: AdType,
        private val adLoader: AdLoader,
        private val index: Int,
        private val adIds: List<String>
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            val nextIndex = index + 1

            if (adIds.size > nextIndex) {
                adLoader.loadInterstitialAd(adType, adIds, nextIndex)
            } else {
                adLoader.listener(AdShowEvent.Failed)
            }
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // The content callback is attached before the ad is stored, so show, click and close
            // events from a later show reach this loader's listener.
            interstitialAd.setFullScreenContentCallback(InterstitialContentCallback(adLoader))
            AdManager.AdDataStore.store(adType, interstitialAd)
            adLoader.listener(AdShowEvent.Loaded)
        }

        /**
         * Maps full-screen callbacks to AdShowEvent values; Show is the event AdManager counts as
         * a display.
         */
        class InterstitialContentCallback(private val adLoader: AdLoader) : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                adLoader.listener(AdShowEvent.Click)
            }

            /**
             * This error callback is reported as Close, the same event as a dismissal.
             */
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                adLoader.listener(AdShowEvent.Close)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adLoader.listener(AdShowEvent.Show)
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adLoader.listener(AdShowEvent.Close)
            }
        }
    }


    /**
     * Handles failure and clicks for native loads; success goes through the forNativeAd lambda in
     * loadNativeAd.
     */
    class NativeLoadCallback(
        private val index: Int,
        private val adIds: ArrayList<String>,
        private val adLoader: AdLoader,
        private val adType: AdType
    ) : AdListener() {

        override fun onAdFailedToLoad(error: LoadAdError) {
            val nextIndex = index + 1
            if (adIds.size > nextIndex) {
                adLoader.loadNativeAd(adType, adIds, nextIndex)
            } else {
                adLoader.listener(AdShowEvent.Failed)
            }
        }

        override fun onAdClicked() {
            super.onAdClicked()
            adLoader.listener(AdShowEvent.Click)
        }


    }

    /**
     * Each early return still reports Failed, so a listener waiting on these cases always gets an
     * outcome.
     */
    fun load(adType: AdType) {
        if (AdManager.AdLimiter.isLimitReached(adType)) {
            listener(AdShowEvent.Failed)
            return
        }
        // Null and an empty list are treated alike, so no index is ever read from an empty list.
        val adIds = AdRemoteConfig.adIdsByType[adType]
        if (adIds.isNullOrEmpty()) {
            listener(AdShowEvent.Failed)
            return
        }
        // The !! requires adFormats to hold an entry for every type passed here.
        when (AdManager.adFormats[adType]!!) {
            AdFormat.Native -> loadNativeAd(adType, adIds, 0)
            AdFormat.Banner -> loadBannerAd(adType, adIds, 0)
            AdFormat.Interstitial -> loadInterstitialAd(adType, adIds, 0)
            else -> {

            }
        }
    }

}
