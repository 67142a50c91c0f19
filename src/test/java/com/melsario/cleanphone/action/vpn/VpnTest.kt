/*
 * Drives VpnActivity under Robolectric through connecting, disconnecting, profile rebuilding, a
 * refused VPN permission and back handling. Each test begins with reset, which stops the VPN core
 * and clears the shared flags and ad state, because these objects can keep values from an earlier
 * test in the same sandbox. Core state changes and the activity's timers run only when idle()
 * moves the main looper clock, so every test idles after acting and before asserting. open builds
 * the screen and assertResult checks the ResultActivity it hands off to.
 */
package com.melsario.cleanphone.action.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.ads.AdManager
import app.ads.LoadData
import app.clean.AdRemoteConfig
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import profile.ProfileStore
import util.LongPreference

@RunWith(RobolectricTestRunner::class)
class VpnTest {

    @Before
    fun reset() {
        // stopService only posts its steps, so the idle() after it is what actually brings the
        // core to Stopped before the next test runs.
        Core.stopService()
        idle()
        MyApplication.vpnConnected = false
        // Runs every AdType through markLoaded and takes its AdDataStore entry, then sets
        // loadEvents to a Loaded event, so every test sees the same ad state.
        AdType.values().forEach { AdManager.markLoaded(it); AdManager.AdDataStore.take(it) }
        AdManager.loadEvents.value = LoadData(AdType.Main, AdLoadEvent.Loaded)
        // A null prepare result means VpnService.prepare reports the permission as already held,
        // so no permission screen is launched unless a test sets an intent here.
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * idleFor runs every task due up to the new clock time; with the default 0 it runs only what
     * is already due, including tasks those tasks post for now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(connect: Boolean?): VpnActivity {
        val intent = Intent(MyApplication.instance, VpnActivity::class.java)
        // With null the "connect" extra is left out entirely instead of being sent as false.
        if (connect != null) intent.putExtra("connect", connect)
        return Robolectric.buildActivity(VpnActivity::class.java, intent).setup().get()
    }

    private fun assertResult(a: VpnActivity, type: Int) {
        // nextStartedActivity takes the intent off the queue, so a second call would see the next
        // one, or null.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals(type, next.getIntExtra("type", -1))
        assertTrue(a.isFinishing)
    }

    @Test
    fun connectFromPromptSpinsAtLeast3sThenConnectsToResult4() {
        ProfileStore.addProfile(Profile("Tokyo", "203.0.113.10"))
        val t0 = SystemClock.uptimeMillis()
        val a = open(true)
        // Polls in 50 ms steps until the spinner clears or 12 s pass; clearing at, say, 3050 ms
        // gives an elapsed time of 3050, inside 3000..3600, while clearing at 2950 or 3700 fails
        // the assert below.
        while (a.viewModel.vpnState.busy.get() && SystemClock.uptimeMillis() - t0 < 12000) idle(50)
        assertTrue(SystemClock.uptimeMillis() - t0 in 3000L..3600L)
        // The connect result and hand-off can land a few posted steps after busy clears, so the
        // clock is moved a little more before checking them.
        idle(300)
        assertEquals(BaseService.State.Connected, Core.state)
        assertTrue(MyApplication.vpnConnected)
        assertFalse(a.viewModel.vpnState.busy.get())
        assertResult(a, 4)
    }

    @Test
    fun tapWhileConnectedDisconnectsToResult5() {
        Core.switchProfile(ProfileManager.createProfile(Profile("Tokyo", "203.0.113.10")).id)
        Core.startService()
        // Runs the core's two posted steps, Connecting then Connected, so the screen opens on a
        // live connection.
        idle()
        MyApplication.vpnConnected = true
        val a = open(null)
        idle()
        assertFalse(a.viewModel.vpnState.busy.get())
        assertTrue(a.viewModel.vpnState.isConnected.get())
        a.findViewById<View>(R.id.iv_connect).performClick()
        // 3.5 s covers the minimum 3 s spin measured in the connect test plus the core's stop
        // steps.
        idle(3500)
        assertEquals(BaseService.State.Stopped, Core.state)
        assertFalse(MyApplication.vpnConnected)
        assertResult(a, 5)
    }

    @Test
    fun profilesRebuiltOnlyWhenRemoteListChangesStoppingVpnFirst() {
        AdRemoteConfig.init()
        idle()
        val first = ProfileManager.getAllProfiles()
        assertEquals(listOf("Tokyo", "Frankfurt", "New York"), first.map { it.name })
        assertEquals("203.0.113.10", first[0].host)
        AdRemoteConfig.init()
        idle()
        // A second init with an unchanged list must keep the very same profile ids, so nothing was
        // deleted and recreated.
        assertEquals(first.map { it.id }, ProfileManager.getAllProfiles().map { it.id })
        Core.switchProfile(first[0].id)
        Core.startService()
        idle()
        MyApplication.vpnConnected = true
        var stored: String by LongPreference("key_vpn_data", "")
        // Overwriting the stored copy under key_vpn_data makes the next init see the remote list
        // as different from what was saved.
        stored = "{\"Junkline\":[]}"
        AdRemoteConfig.init()
        idle()
        assertEquals(BaseService.State.Stopped, Core.state)
        val second = ProfileManager.getAllProfiles()
        assertEquals(first.map { it.name }, second.map { it.name })
        // Same names but none of the old ids means every profile was recreated, after the running
        // VPN was stopped.
        assertTrue(second.none { p -> first.any { it.id == p.id } })
    }

    @Test
    fun deniedPermissionToastsAndStartsNothing() {
        // A non-null prepare result makes the activity launch this intent to ask for permission,
        // which the test then answers.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP"))
        val a = open(true)
        idle()
        // Feeding RESULT_CANCELED back for the permission intent is what StartService turns into a
        // refusal.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_CANCELED, null)
        idle(11000)
        assertEquals("Permission denied to create a VPN service", ShadowToast.getTextOfLatestToast())
        assertFalse(a.viewModel.vpnState.busy.get())
        assertFalse(Core.state == BaseService.State.Connected)
        // The permission intent was already taken off the queue above, so null proves nothing
        // else, such as a result screen, was started.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun backIgnoredWhileBusyAndBackBarFinishesWhenIdle() {
        val busy = open(null)
        idle()
        // With vpnConnected false from reset and no connect extra, the screen is busy after
        // opening; both back paths below must leave it running.
        assertTrue(busy.viewModel.vpnState.busy.get())
        busy.onBackPressed()
        backBar(busy).performClick()
        idle()
        assertFalse(busy.isFinishing)
        MyApplication.vpnConnected = true
        val idleScreen = open(null)
        idle()
        assertFalse(idleScreen.viewModel.vpnState.busy.get())
        backBar(idleScreen).performClick()
        idle()
        assertTrue(idleScreen.isFinishing)
    }

    /**
     * Finds the view whose content description is "Back"; single() fails the test if there is none
     * or more than one.
     */
    private fun backBar(a: Activity) = ArrayList<View>().also {
        a.window.decorView.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }.single()
}
