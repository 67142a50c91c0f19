/*
 * Checks MainActivity, the home screen: its status readings, junk header, red dots, tool tiles,
 * native ad slot and VPN prompt dialog. Each home is built through setup and then idled for 100 ms
 * of main-looper time. Every controller is kept so teardown can take it through pause, stop and
 * destroy. Shared state (junk size, VPN connection, clean and tool times, remote-config flags) is
 * written before a home is built or before pause().resume(), because the screen reads it on
 * creation and again on resume.
 */
package com.melsario.cleanphone

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import app.ads.AdManager
import app.clean.AdRemoteConfig
import app.clean.DeviceStatus
import app.clean.JunkManager
import app.clean.NotificationHelper
import com.google.android.gms.ads.nativead.NativeAdView
import com.melsario.cleanphone.action.app.AppManagerActivity
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import com.melsario.cleanphone.ad.AdType
import com.melsario.cleanphone.main.SettingActivity
import dialog.FeedbackDialog
import dialog.VpnPromptDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import util.LongPreference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private var lastCleanTime by LongPreference("lastCleanTime", 0L)
    private val now get() = System.currentTimeMillis()

    @Before
    fun setUp() {
        // The clean icon spins Int.MAX_VALUE times: unpaused frames would keep idle() busy.
        ShadowChoreographer.setPaused(true)
        // 12.5 × 1,048,576 = 13,107,200 bytes, shown as 12.5 and MB.
        JunkManager.totalSize = 13_107_200
        MyApplication.vpnConnected = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private val homes = ArrayList<ActivityController<MainActivity>>()

    private fun home() = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().also { homes += it; idle() }

    // A home left resumed keeps observing the ad events and would take a later test's ad.
    @After
    fun tearDown() = homes.forEach { it.pause().stop().destroy() }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * True when an ImageView's drawable, or any other view's background, was inflated from the
     * given resource.
     */
    private fun MainActivity.shows(id: Int, drawable: Int) = findViewById<View>(id).let {
        shadowOf(if (it is android.widget.ImageView) it.drawable else it.background).createdFromResId == drawable
    }

    /**
     * Collects every TextView text under v, depth first.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun homeShowsStatusAndRedHeaderWithScannedSize() {
        // 8 GiB total with 3 GiB free. Together with the battery broadcast below, this keeps the
        // readings away from 100% and 0 h 0 m.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 3L shl 30 })
        // The battery temperature extra is in tenths of a degree: 300 is 30.0 °C, and 30 × 9 / 5 +
        // 32 = 86℉.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300))
        val a = home().get()
        val status = listOf(DeviceStatus.getUsedRamText(), DeviceStatus.getRemainingTimeText(), DeviceStatus.getTemperatureText())
        assertEquals("86℉", status[2])
        // All three readings must appear somewhere in the view tree. The extreme-value checks show
        // that the memory info and battery broadcast were actually used.
        assertTrue(status.all { it in texts(a.window.decorView) } && status[0] != "100%" && status[1] != "0 h 0 m")
        assertEquals("12.5" to "MB", a.text(R.id.tv_junk_size) to a.text(R.id.tv_junk_size_util))
        // No clean has been recorded, so the header is red with the start icon.
        assertTrue(a.shows(R.id.view_top, R.drawable.background_home_red) && a.shows(R.id.iv_junk_clean, R.drawable.ic_home_clean_start))
    }

    @Test
    fun everyNewHomeShowsTheNativeAd() {
        // Every ad type is marked loaded and its stored ad taken. The VPN prompt is turned off,
        // since any one failed condition keeps its dialog away.
        AdType.values().forEach { AdManager.markLoaded(it); AdManager.AdDataStore.take(it) }
        app.isShowVpn = false
        // The third home first receives the (Main, Loaded) event whose ad the second one took.
        repeat(3) {
            val a = home().get()
            // Posted ad answers wait behind the traversal barrier until a frame of the paused choreographer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertTrue(a.findViewById<ViewGroup>(R.id.layout_ad).getChildAt(0) is NativeAdView)
        }
    }

    @Test
    fun headerShowsCleanedStateOnlyWithinFifteenMinutesOfAClean() {
        // Sixteen minutes is past the fifteen-minute window, so the header stays red.
        lastCleanTime = now - 16 * 60_000
        val c = home()
        val a = c.get()
        assertTrue(a.shows(R.id.view_top, R.drawable.background_home_red) && !a.findViewById<View>(R.id.tv_junk_clean).isVisible)
        lastCleanTime = now - 14 * 60_000
        // Pausing and resuming makes the same home read the new clean time without being rebuilt.
        c.pause().resume()
        assertTrue(a.shows(R.id.view_top, R.drawable.background_home_top_end) && a.shows(R.id.iv_junk_clean, R.drawable.ic_home_clean_end))
        assertEquals(app.getString(R.string.home_text_end), a.text(R.id.tv_junk_clean))
        // In the cleaned state the size figures are hidden and the end text shows instead.
        assertFalse(a.findViewById<View>(R.id.tv_junk_size).isVisible || a.findViewById<View>(R.id.tv_junk_size_util).isVisible)
    }

    @Test
    fun redDotsMarkToolsNotRunInFifteenMinutes() {
        NotificationHelper.boostTime = now - 14 * 60_000
        NotificationHelper.cpuTime = now - 16 * 60_000
        NotificationHelper.cleanTime = now
        val c = home()
        val dots = listOf(R.id.iv_boost_red, R.id.iv_cpu_red, R.id.iv_battery_red, R.id.iv_junk_red, R.id.iv_vpn_red)
        // The order is boost, cpu, battery, junk, vpn. Boost at 14 minutes and the junk clean just
        // run show no dot. Cpu at 16 minutes, battery, and the disconnected VPN do.
        assertEquals(listOf(false, true, true, false, true), dots.map { c.get().findViewById<View>(it).isVisible })
        MyApplication.vpnConnected = true
        c.pause().resume()
        idle()
        // Connecting the VPN hides its dot on the next resume.
        assertFalse(c.get().findViewById<View>(R.id.iv_vpn_red).isVisible)
    }

    @Test
    fun tilesOpenTheirScreensWithTheirType() {
        ShadowEnvironment.addExternalDir("sd")
        fun access(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        // All-files access is granted, so the junk tiles go straight to the scanner.
        access(AppOpsManager.MODE_ALLOWED)
        val a = home().get()
        val sa = shadowOf(a)
        // Drops any activity the home started during setup, so the next read is each click's own
        // start.
        sa.clearNextStartedActivities()
        listOf(
            R.id.iv_junk_clean to (ScanJunkActivity::class.java.name to -1), R.id.layout_junk to (ScanJunkActivity::class.java.name to -1),
            R.id.layout_boost to (BoostActivity::class.java.name to 1), R.id.layout_battery to (BoostActivity::class.java.name to 2),
            R.id.layout_cpu to (BoostActivity::class.java.name to 3), R.id.layout_manager to (AppManagerActivity::class.java.name to -1),
            R.id.layout_vpn to (VpnActivity::class.java.name to -1), R.id.iv_setting to (SettingActivity::class.java.name to -1),
        ).forEach { (id, screen) ->
            a.findViewById<View>(id).performClick()
            val started = sa.nextStartedActivity
            // -1 stands for no type extra; only the boost, battery and cpu tiles pass one.
            assertEquals(a.resources.getResourceEntryName(id), screen, started.component!!.className to started.getIntExtra("type", -1))
        }
        a.findViewById<View>(R.id.iv_widget).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)

        // With access refused, the junk tile first opens the all-files access settings screen for
        // a result.
        access(AppOpsManager.MODE_ERRORED)
        a.findViewById<View>(R.id.layout_junk).performClick()
        val settings = sa.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // splashShown stays set while the settings screen is open and is cleared once the result
        // returns.
        assertTrue(app.splashShown)
        sa.receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null)
        idle()
        // Even a cancelled result goes on to the scanner.
        assertEquals(ScanJunkActivity::class.java.name, sa.nextStartedActivity.component!!.className)
        assertFalse(app.splashShown)
    }

    @Test
    fun vpnPromptOnlyWhenAllItsConditionsHold() {
        // Sets all four conditions the prompt needs; the loop below breaks them one at a time.
        fun allow() { app.isOrganic = false; app.isShowVpn = true; AdRemoteConfig.isShowVpnGuide = true; MyApplication.vpnConnected = false }
        allow()
        val c = home()
        val dialog = ShadowDialog.getLatestDialog() as VpnPromptDialog
        c.pause().resume()
        idle()
        // Resuming the same home does not show the prompt a second time.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        dialog.findViewById<View>(R.id.tv_connect)!!.performClick()
        val vpn = shadowOf(c.get()).nextStartedActivity
        assertEquals(VpnActivity::class.java.name, vpn.component!!.className)
        // Connect opens the VPN screen with a request to connect and dismisses the prompt.
        assertTrue(vpn.getBooleanExtra("connect", false) && !dialog.isShowing)
        listOf({ app.isOrganic = true }, { AdRemoteConfig.isShowVpnGuide = false }, { MyApplication.vpnConnected = true }, { app.isShowVpn = false })
            .forEach { block ->
                allow()
                block()
                // Clears the dialog record so only the next home's dialogs are counted.
                ShadowDialog.reset()
                home()
                assertEquals(0, ShadowDialog.getShownDialogs().size)
            }
    }
}
