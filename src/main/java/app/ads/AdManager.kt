/*
 * Coordinates ad loading per AdType, caches loaded ads, enforces show and click caps and publishes
 * outcomes through loadEvents. loadAd claims a type by removing it from idleTypes, then either
 * reuses a fresh entry from AdDataStore or starts an AdLoader whose LoadStateListener turns its
 * events into LoadData posts. Loaded and Failed put the type back into idleTypes. Show and Click
 * raise AdLimiter counters, which AdLoader.load checks before the next request. Cached
 * interstitials are shown through showCachedAd, which takes the entry out of the cache.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import app.binding.AdResultBinding
import app.binding.LayoutAdMainBinding
import util.LongPreference
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.melsario.cleanphone.ad.AdFormat
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdShowEvent
import com.melsario.cleanphone.ad.AdType
import androidx.appcompat.app.AppCompatActivity

object AdManager {

    /**
     * Holds the names of types with no load in progress, and every type starts here. A name is
     * removed when a load begins and added back when that load ends.
     */
    private val idleTypes = hashSetOf(*AdType.values().map { it.name }.toTypedArray())

    /**
     * Chooses the loading path in AdLoader.load.
     */
    val adFormats = mapOf(
        AdType.Splash to AdFormat.Interstitial, AdType.Main to AdFormat.Native,
        AdType.Action to AdFormat.Banner, AdType.Finish to AdFormat.Interstitial,
        AdType.Result to AdFormat.Native, AdType.VPN to AdFormat.Native
    )

    /**
     * Observers get one LoadData for each outcome or interaction; setValue must run on the main
     * thread.
     */
    val loadEvents = MutableLiveData<LoadData>()

    /**
     * Removing the name claims the type. The call returns false when the type was idle and is now
     * claimed, and true when a load already holds it. Two loadAd(Main) calls in a row: the first
     * removes Main and goes on, the second finds it absent and does nothing.
     */
    fun isLoadPending(adType: AdType): Boolean {
        return !idleTypes.remove(adType.name)
    }

    fun loadAd(adType: AdType) {
        if (!isLoadPending(adType)) {
            // A still-fresh cached ad ends the claim at once with no request; otherwise an
            // AdLoader starts, and its listener ends the claim on Loaded or Failed.
            if (AdDataStore.hasValidEntry(adType)) {
                loadEvents.setValue(LoadData(adType, AdLoadEvent.Loaded))
                markLoaded(adType)
            } else {
                AdLoader(LoadStateListener(adType)).load(adType)
            }
        }
    }

    /**
     * Ends the claim taken in isLoadPending, so the next loadAd for this type can proceed.
     */
    fun markLoaded(adType: AdType) {
        idleTypes.add(adType.name)
    }

    fun bindNativeAd(layout: LayoutAdMainBinding, nativeAd: NativeAd) {
        // The asset views are set before setNativeAd, so the ad is attached with its views already
        // registered.
        layout.nativeAdView.iconView = layout.ivAdIcon
        layout.nativeAdView.headlineView = layout.ivAdTitle
        layout.nativeAdView.bodyView = layout.ivAdBody
        layout.nativeAdView.callToActionView = layout.btnCallToAction
        layout.nativeAdView.setNativeAd(nativeAd)
    }


    fun bindNativeAdWithMedia(layout: AdResultBinding, nativeAd: NativeAd) {
        layout.nativeAdView.iconView = layout.iconImage
        layout.nativeAdView.headlineView = layout.headlineText
        layout.nativeAdView.bodyView = layout.bodyText
        layout.nativeAdView.callToActionView = layout.callToActionButton
        // Same binding as bindNativeAd, plus a media view.
        layout.nativeAdView.mediaView = layout.mediaView
        layout.nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * take removes the entry whatever its type, so a non-InterstitialAd entry is dropped and false
     * is returned.
     */
    fun showCachedAd(adType: AdType, activity: AppCompatActivity): Boolean {
        var result = false
        // A missing entry yields null and false; only an InterstitialAd is shown and returns true.
        when (val cacheData = AdManager.AdDataStore.take(adType)) {
            is InterstitialAd -> {
                cacheData.show(activity)
                result = true
            }
        }
        return result
    }

    /**
     * Serves as the listener of one AdLoader, bound to a single adType.
     */
    private class LoadStateListener(private val adType: AdType) : (AdShowEvent) -> Unit {
        override fun invoke(state: AdShowEvent) {
            when (state) {
                AdShowEvent.Loaded -> {
                    // The claim is ended before setValue, so an observer that calls loadAd again
                    // on Loaded is not blocked by the old claim.
                    markLoaded(adType)
                    loadEvents.setValue(LoadData(adType, AdLoadEvent.Loaded))
                }
                AdShowEvent.Failed -> {
                    markLoaded(adType)
                    loadEvents.setValue(LoadData(adType, AdLoadEvent.Failed))
                }
                AdShowEvent.Show -> {
                    // Shows only update counters; observers get no LoadData for them.
                    AdLimiter.recordShow(adType)
                }
                AdShowEvent.Click -> {
                    AdLimiter.recordClick(adType)
                    loadEvents.setValue(LoadData(adType, AdLoadEvent.Click))
                }
                AdShowEvent.Close -> {
                    loadEvents.setValue(LoadData(adType, AdLoadEvent.Close))
                }
                else -> {

                }
            }
        }

    }

    /**
     * Gates new loads with per-type and total counters, which are cleared once more than a day has
     * passed since the first recorded show.
     */
    object AdLimiter {
        /**
         * These caps are per type; isShowLimited and isClickLimited use !!, so every type they
         * check needs an entry.
         */
        private val showLimits = mapOf<AdType, Int>(
            AdType.Splash to 10,
            AdType.Main to 10,
            AdType.Action to 15,
            AdType.Finish to 50,
            AdType.Result to 50,
            AdType.VPN to 10
        )

        private const val ONE_DAY_MILLIS: Long = 24 * 60 * 60 * 1000L
        private val clickLimits = mapOf<AdType, Int>(
            AdType.Splash to 2,
            AdType.Main to 2,
            AdType.Action to 2,
            AdType.Finish to 8,
            AdType.Result to 8,
            AdType.VPN to 2,
        )
        private const val DAILY_SHOW_LIMIT: Int = 60  // 每日显示广告次数限制
        private const val DAILY_CLICK_LIMIT: Int = 12  // 每日点广告次数限制

        /**
         * Sums the counters across all types. If Finish has 50 shows and Result has 10, the total
         * of 60 meets the show cap and blocks every type, though neither per-type cap is reached.
         */
        fun isDailyLimitReached(): Boolean {
            var showCount = 0L
            var clickCount = 0L
            for (adType in AdType.values()) {
                val typeShowCount by LongPreference("key_${adType.name}_show", 0)
                showCount += typeShowCount
                val typeClickCount by LongPreference("key_${adType.name}_click", 0)
                clickCount += typeClickCount
            }
            return showCount >= DAILY_SHOW_LIMIT || clickCount >= DAILY_CLICK_LIMIT
        }

        fun isLimitReached(adType: AdType): Boolean {
            // The reset runs first, so counters from an expired day do not block; the total check
            // comes before the per-type caps.
            resetDailyCountsIfExpired()
            return if (isDailyLimitReached()) {
                true
            } else {
                when {
                    isShowLimited(adType) -> true
                    isClickLimited(adType) -> true
                    else -> false
                }
            }
        }

        fun isClickLimited(adType: AdType): Boolean {
            val clickCount by LongPreference("key_${adType.name}_click", 0)
            // Main has a cap of 2, so after two recorded clicks any further Main load is refused.
            return clickCount >= clickLimits[adType]!!
        }

        // 检查是否超过了一天时间，超过则清零
        fun resetDailyCountsIfExpired() {
            var firstShow by LongPreference("key_first_show_time", 0L)
            // Zero means no show since the last reset. The time must exceed ONE_DAY_MILLIS
            // strictly, so exactly one day later nothing is cleared yet.
            if (firstShow != 0L && System.currentTimeMillis() - firstShow > ONE_DAY_MILLIS) {
                // 超过一天，清零
                firstShow = 0L
                for (adType in AdType.values()) {
                    LongPreference.remove("key_${adType.name}_show")
                    LongPreference.remove("key_${adType.name}_click")
                }
            }
        }

        fun isShowLimited(adType: AdType): Boolean {
            val showCount by LongPreference("key_${adType.name}_show", 0)
            return showCount >= showLimits[adType]!!
        }

        fun recordClick(adType: AdType) {
            var clickCount by LongPreference("key_${adType.name}_click", 0)
            // Clicks never start the day window; only recordShow does.
            clickCount = clickCount + 1
        }

        fun markFirstShowTime() {
            var firstShow by LongPreference("key_first_show_time", 0L)
            // Only the first show after a reset sets the time, so the window runs from that show.
            if (firstShow == 0L) {
                firstShow = System.currentTimeMillis()
            }
        }

        fun recordShow(adType: AdType) {
            var showCount by LongPreference("key_${adType.name}_show", 0)
            showCount = showCount + 1
            markFirstShowTime()
        }
    }

    object AdDataStore {
        /**
         * Equals 50 minutes. An ad stored at time t is fresh up to just before t plus 50 minutes
         * and stale from then on.
         */
        private const val EXPIRATION_TIME: Long = 50 * 60 * 1000

        /**
         * Holds one entry per type; a new store replaces the old one and its timestamp.
         */
        private val cache = HashMap<AdType, CacheAdData>()

        fun store(key: AdType, any: Any) {
            cache[key] = CacheAdData(System.currentTimeMillis(), any)
        }

        fun take(key: AdType): Any? {
            // Removes the entry even when it is stale, and returns null when there is none.
            return cache.remove(key)?.any
        }


        fun hasValidEntry(key: AdType): Boolean {
            // A stale entry stays in the map until the next store or take for that key.
            return cache.containsKey(key) && System.currentTimeMillis() - cache[key]!!.initTime < EXPIRATION_TIME
        }
    }
}
