/*
 * Exercises the ad layer under Robolectric. It checks ads placed in screen slots, load events from
 * AdManager.loadEvents, fallback through ad unit id lists, the cache's freshness window, the show
 * and click limits with their 24-hour reset, and remote config. Loads post their outcomes to the
 * main looper, so most checks call idle before reading events.
 */
package app.ads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.AdResultBinding
import androidx.lifecycle.Observer
import com.github.shadowsocks.database.ProfileManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.junk.JunkActivity
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.ad.AdLoadEvent.Close
import com.melsario.cleanphone.ad.AdLoadEvent.Failed
import com.melsario.cleanphone.ad.AdLoadEvent.Loaded
import com.melsario.cleanphone.ad.AdShowEvent
import com.melsario.cleanphone.ad.AdType
import com.melsario.cleanphone.ad.AdType.Action
import com.melsario.cleanphone.ad.AdType.Finish
import com.melsario.cleanphone.ad.AdType.Main
import com.melsario.cleanphone.ad.AdType.Result
import com.melsario.cleanphone.ad.AdType.VPN
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import app.clean.AdRemoteConfig

@RunWith(RobolectricTestRunner::class)
// Instrumenting app.ads puts its System.currentTimeMillis() on the Robolectric clock.
@Config(instrumentedPackages = ["app.ads"])
class AdsTest {
    private val events = ArrayList<LoadData>()
    private val observer = Observer<LoadData> { events += it }

    @Before
    fun reset() {
        // Calls markLoaded and take for every ad type, so no test starts with another test's
        // cached ad.
        AdType.values().forEach { AdManager.markLoaded(it); AdManager.AdDataStore.take(it) }
        // observeForever hands over the current value immediately, which is why the list is
        // cleared only after registering.
        AdManager.loadEvents.observeForever(observer)
        events.clear()
    }

    /**
     * loadEvents lives in the AdManager object beyond this test instance, so its observer is
     * removed here.
     */
    @After
    fun stop() = AdManager.loadEvents.removeObserver(observer)

    /**
     * Runs every task queued on the main looper, which is where load results arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun resultAndJunkScreensShowTheirAdsInTheirSlots() {
        val intent = Intent(MyApplication.instance, ResultActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        idle()
        val slot = activity.findViewById<ViewGroup>(R.id.layout_ad)
        // The result screen puts exactly one view in its ad slot, and that view's texts include
        // the native ad's headline.
        assertEquals(1, slot.childCount)
        assertTrue(texts(slot).contains("Plain ad"))
        // The slot's child is a data-binding root, so getBinding finds it. Its headline view must
        // also be the NativeAdView's registered headline, which assertSame confirms.
        val ad = DataBindingUtil.getBinding<AdResultBinding>(slot.getChildAt(0))!!
        assertEquals("Plain ad", ad.headlineText.text.toString())
        assertSame(ad.headlineText, ad.nativeAdView.headlineView)

        val junk = Robolectric.buildActivity(JunkActivity::class.java).setup()
        idle()
        // The junk screen fills its slot with a banner AdView rather than a native layout.
        assertTrue(junk.get().findViewById<ViewGroup>(R.id.layout_ad).getChildAt(0) is AdView)
        assertNotNull(junk.get().findViewById(R.id.tv_cache_title))
        // A screen left open would take the other tests' ads.
        junk.pause().stop().destroy()
    }

    @Test
    fun loadAdReachesLoadedThenCloseAfterShow() {
        AdManager.loadAd(Main)
        // Repeating the Main request before the first is answered adds no second Main event.
        AdManager.loadAd(Main)
        AdManager.loadAd(Action)
        AdManager.loadAd(Finish)
        // Nothing arrives before idle, because results are posted to the main looper.
        assertEquals(0, events.size)
        idle()
        assertEquals(listOf(Main, Action, Finish).map { LoadData(it, Loaded) }, events)
        // Each type caches its own kind of ad: Main a native ad and Action a banner view.
        assertTrue(AdManager.AdDataStore.take(Main) is NativeAd)
        assertTrue(AdManager.AdDataStore.take(Action) is AdView)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Finish's interstitial is shown from the cache. Closing it posts Close, and its count
        // under key_Finish_show in junk_clean becomes 1.
        assertTrue(AdManager.showCachedAd(Finish, activity))
        idle()
        assertEquals(LoadData(Finish, Close), events.last())
        assertEquals(1, MyApplication.instance.getSharedPreferences("junk_clean", 0).getInt("key_Finish_show", 0))
        // The first show used up the cached ad, so the second show finds nothing and returns
        // false.
        assertFalse(AdManager.showCachedAd(Finish, activity))
    }

    @Test
    fun failedLoadFallsBackToNextIdAndFailsAfterLast() {
        val got = ArrayList<AdShowEvent>()
        val loader = AdLoader { got += it }
        // The interstitial and native callbacks take their arguments in different orders. The
        // index names which id in the list has just failed.
        AdLoader.InterstitialLoadCallback(Finish, loader, 0, listOf("a", "b")).onAdFailedToLoad(LoadAdError())
        idle()
        // A failure at index 0 moves on to "b", whose interstitial is loaded and stored after
        // idle.
        assertEquals(listOf(AdShowEvent.Loaded), got)
        assertEquals("b", (AdManager.AdDataStore.take(Finish) as InterstitialAd).adUnitId)
        AdLoader.InterstitialLoadCallback(Finish, loader, 1, listOf("a", "b")).onAdFailedToLoad(LoadAdError())
        AdLoader.NativeLoadCallback(1, arrayListOf("a", "b"), loader, Main).onAdFailedToLoad(LoadAdError())
        // A failure at the last id reports Failed at once, without idle, for both the interstitial
        // and native callbacks.
        assertEquals(listOf(AdShowEvent.Loaded, AdShowEvent.Failed, AdShowEvent.Failed), got)
        AdLoader.NativeLoadCallback(0, arrayListOf("a", "b"), loader, Main).onAdFailedToLoad(LoadAdError())
        idle()
        assertEquals(AdShowEvent.Loaded, got.last())
        AdRemoteConfig.adIdsByType[Action]!!.run { clear(); addAll(listOf("a", "b")) }
        got.clear()
        loader.load(Action)
        idle()
        val first = AdManager.AdDataStore.take(Action) as AdView
        assertEquals("a", first.adUnitId)
        // A banner reports Loaded as soon as its view is stored. On failure, its listener loads
        // the next id into a new AdView, and a failure of the last id adds Failed.
        first.adListener!!.onAdFailedToLoad(LoadAdError())
        idle()
        val second = AdManager.AdDataStore.take(Action) as AdView
        assertEquals("b", second.adUnitId)
        second.adListener!!.onAdFailedToLoad(LoadAdError())
        assertEquals(listOf(AdShowEvent.Loaded, AdShowEvent.Loaded, AdShowEvent.Failed), got)
    }

    @Test
    fun cachedAdUnder50MinutesIsLoadedWithoutRequest() {
        AdManager.loadAd(Main)
        idle()
        assertEquals(1, events.size)
        // At 49 minutes the cached Main ad still counts, so loadAd answers Loaded at once without
        // idle.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(49))
        AdManager.loadAd(Main)
        assertEquals(LoadData(Main, Loaded), events[1])
        // At 51 minutes no immediate event arrives; a new request is made and posts Loaded only
        // after idle.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        AdManager.loadAd(Main)
        assertEquals(2, events.size)
        idle()
        assertEquals(LoadData(Main, Loaded), events[2])
    }

    @Test
    fun limitsStopRequestsUntil24HoursAfterFirstShow() {
        val l = AdManager.AdLimiter
        // After ten shows, all of them Main, Main is limited. Action is limited at its second
        // click.
        repeat(9) { l.recordShow(Main) }
        assertFalse(l.isLimitReached(Main))
        l.recordShow(Main)
        assertTrue(l.isLimitReached(Main))
        l.recordClick(Action)
        assertFalse(l.isLimitReached(Action))
        l.recordClick(Action)
        assertTrue(l.isLimitReached(Action))
        // These 49 Finish shows plus the ten Main shows make 59, which leaves VPN open. The Result
        // show at 23 hours makes 60 and closes it.
        repeat(49) { l.recordShow(Finish) }
        assertFalse(l.isLimitReached(VPN))
        ShadowSystemClock.advanceBy(Duration.ofHours(23))
        l.recordShow(Result)
        assertTrue(l.isLimitReached(VPN))
        AdManager.loadAd(VPN)
        // A limited type's loadAd fails at once, with no request and no idle.
        assertEquals(listOf(LoadData(VPN, Failed)), events)
        // Exactly 24 hours after the first show every limit still holds; one millisecond later
        // they are all lifted.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertTrue(l.isLimitReached(VPN))
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertFalse(l.isLimitReached(VPN) || l.isLimitReached(Main) || l.isLimitReached(Action))
        // After the reset, eleven clicks on Finish and Result leave Main open and the twelfth
        // closes it, so clicks on other types count toward Main's limit.
        repeat(7) { l.recordClick(Finish) }
        repeat(4) { l.recordClick(Result) }
        assertFalse(l.isLimitReached(Main))
        l.recordClick(Result)
        assertTrue(l.isLimitReached(Main))
    }

    @Test
    fun remoteConfigAppliesFetchedValuesAndStoresAdIdsForNextStart() {
        val app = MyApplication.instance
        // Every value is first set away from what the fetch returns, so the assertions show that
        // the fetch overwrote it.
        app.isShowVpn = false
        AdRemoteConfig.run { isShowVpnGuide = false; showNotificationTime = 9; showVpnTime = 9; showToolsTime = 9 }
        AdRemoteConfig.adIdsByType.values.forEach { it.clear() }
        // Profiles are cleared so that the three checked below can only come from this init.
        ProfileManager.clear()
        AdRemoteConfig.init()
        idle()
        assertTrue(app.isShowVpn && AdRemoteConfig.isShowVpnGuide)
        AdRemoteConfig.run { assertEquals(listOf(3, 3, 30), listOf(showNotificationTime, showVpnTime, showToolsTime)) }
        assertEquals(listOf("Tokyo", "Frankfurt", "New York"), ProfileManager.getAllProfiles().map { it.name })
        assertEquals("203.0.113.20", ProfileManager.getAllProfiles()[1].host)
        val home = listOf("ca-app-pub-3940256099942544/2247696110")
        assertEquals(home, AdRemoteConfig.adIdsByType[Main])
        // With the lists cleared and no fetch, initAdIds restores the ids saved by the last init,
        // one per type.
        AdRemoteConfig.adIdsByType.values.forEach { it.clear() }
        AdRemoteConfig.initAdIds()
        assertEquals(home, AdRemoteConfig.adIdsByType[Main])
        assertTrue(AdRemoteConfig.adIdsByType.values.all { it.size == 1 })
    }
}
