package app.ads

import com.google.android.gms.ads.nativead.NativeAd
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.ad.AdFormat
import com.melsario.cleanphone.ad.AdShowEvent
import com.melsario.cleanphone.ad.AdType
import app.clean.AdRemoteConfig
import z3.b_2
import z3.d_2
import z3.e_2
import z3.f_2
import z3.h_2
import z3.j_2
import z3.k_2

/**
 * listener receives every load and show event for one request; AdManager.loadAd creates a new
 * instance each time.
 */
class AdLoader constructor(val listener: (AdShowEvent) -> Unit) {

    /**
     * Ids are tried in order starting at index, and each failure moves to the next one. Failed is
     * sent only after the last id fails: with three ids, failures at 0 and 1 lead to a request
     * with id 2.
     */
    private fun loadNativeAd(adType: AdType, adIds: ArrayList<String>, index: Int) {
        val adId = adIds[index]
        val adLoader = d_2.a_2(MyApplication.instance, adId)
            .g(n4.b_2.a_2()
                .b(1)
                .f(false)
                .a())
            .c { nativeAd ->
                onNativeAdLoaded(adType, this, nativeAd)
            }
            .e(NativeLoadCallback(index, adIds, this, adType))
            .a()
        adLoader.a(e_2.a_2().c())
    }

    /**
     * The ad is stored before Loaded is sent, so it is already in the cache when the event is
     * observed.
     */
    private fun onNativeAdLoaded(adType: AdType, loader: AdLoader, nativeAd: NativeAd) {
        AdManager.AdDataStore.store(adType, nativeAd)
        loader.listener(AdShowEvent.Loaded)
    }

    private fun loadBannerAd(adType: AdType, adIds: List<String>, index: Int) {
        val adId = adIds[index]
        val adView = h_2(MyApplication.instance)
        adView.c()
        val adRequest = e_2.a_2().c()
        adView.adUnitId = adId
        adView.setAdSize(f_2.i)
        // Uses the same fallback through adIds as native loading.
        adView.adListener = object : b_2() {
            override fun g(adError: k_2) {
                val nextIndex = index + 1
                if (adIds.size > nextIndex) {
                    loadBannerAd(adType, adIds, nextIndex)
                } else {
                    listener(AdShowEvent.Failed)
                }
            }

            override fun h() {
            }

            override fun l() {
                // The view itself is cached and is returned by AdDataStore.take.
                AdManager.AdDataStore.store(adType, adView)
                listener(AdShowEvent.Loaded)
            }

            override fun N() {
                listener(AdShowEvent.Click)
            }

            override fun f() {
                listener(AdShowEvent.Close)
            }

            override fun p() {

            }
        }
        adView.b(adRequest)
    }

    private fun loadInterstitialAd(adType: AdType, adIds: List<String>, index: Int) {
        val adId = adIds[index]
        val adRequest = e_2.a_2().c()
        j4.a_2.a(MyApplication.instance, adId, adRequest, InterstitialLoadCallback(adType, this, index, adIds))
    }


    class InterstitialLoadCallback(
        private val adType: AdType,
        private val adLoader: AdLoader,
        private val index: Int,
        private val adIds: List<String>
    ) : j4.b_2() {
        override fun a(adError: k_2) {
            val nextIndex = index + 1

            if (adIds.size > nextIndex) {
                adLoader.loadInterstitialAd(adType, adIds, nextIndex)
            } else {
                adLoader.listener(AdShowEvent.Failed)
            }
        }

        override fun b(interstitialAd: j4.a_2) {
            // The content callback is attached before caching, so show, click and close events
            // reach the listener.
            interstitialAd.b(InterstitialContentCallback(adLoader))
            AdManager.AdDataStore.store(adType, interstitialAd)
            adLoader.listener(AdShowEvent.Loaded)
        }

        class InterstitialContentCallback(private val adLoader: AdLoader) : j_2() {
            override fun a() {
                super.a()
                adLoader.listener(AdShowEvent.Click)
            }

            /**
             * This error callback is reported as Close, the same event as b.
             */
            override fun c(error: z3.a_2) {
                adLoader.listener(AdShowEvent.Close)
            }

            override fun e() {
                super.e()
                adLoader.listener(AdShowEvent.Show)
            }

            override fun b() {
                super.b()
                adLoader.listener(AdShowEvent.Close)
            }
        }
    }


    class NativeLoadCallback(
        private val index: Int,
        private val adIds: ArrayList<String>,
        private val adLoader: AdLoader,
        private val adType: AdType
    ) : b_2() {

        override fun g(error: k_2) {
            val nextIndex = index + 1
            if (adIds.size > nextIndex) {
                adLoader.loadNativeAd(adType, adIds, nextIndex)
            } else {
                adLoader.listener(AdShowEvent.Failed)
            }
        }

        override fun N() {
            super.N()
            adLoader.listener(AdShowEvent.Click)
        }


    }

    fun load(adType: AdType) {
        // A true result means a limit is reached, so no request is made.
        if (AdManager.AdLimiter.canShow(adType)) {
            listener(AdShowEvent.Failed)
            return
        }
        val adIds = AdRemoteConfig.adIdsByType[adType]
        if (adIds.isNullOrEmpty()) {
            listener(AdShowEvent.Failed)
            return
        }
        // Every AdType passed here needs an entry in adFormats, otherwise !! throws.
        when (AdManager.adFormats[adType]!!) {
            AdFormat.Native -> loadNativeAd(adType, adIds, 0)
            AdFormat.Banner -> loadBannerAd(adType, adIds, 0)
            AdFormat.Interstitial -> loadInterstitialAd(adType, adIds, 0)
            else -> {

            }
        }
    }

}
