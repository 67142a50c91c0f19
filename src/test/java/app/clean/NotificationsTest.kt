/*
 * Drives the app's notifications on Robolectric's paused main looper. Startup initializers
 * schedule them, idleFor advances the clock, and each posted notification's RemoteViews are
 * inflated so their texts can be read and their views clicked. The tests cover the rotating
 * ongoing tools notification, the timed action and VPN notifications, and the install and
 * uninstall notifications raised by package broadcasts. They also cover close buttons and the path
 * from a tapped notification through NotSplashActivity to the screen it names. Counters, VPN state
 * and recorded events live in shared objects, so they are reset before each test.
 */
package app.clean

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import com.melsario.cleanphone.main.splash.NotSplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import util.AnalyticsEvents

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = MyApplication.instance
    private val nm get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val events get() = FirebaseAnalytics.getInstance(app).events

    @Before
    fun reset() {
        // Runs the androidx startup initializers; the notifications below appear only once the
        // looper is idled after this.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.melsario.cleanphone.androidx-startup")
        MyApplication.junkCounter = 0; MyApplication.vpnCounter = 0; MyApplication.vpnConnected = true
        events.clear()
    }

    private fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)
    /**
     * A RemoteViews holds no real views, so it is applied into a throwaway parent before texts can
     * be read or views clicked.
     */
    private fun view(rv: RemoteViews): View = rv.apply(app, FrameLayout(app))
    private fun text(n: Notification, id: Int) = view(n.contentView).findViewById<TextView>(id).text.toString()
    private fun click(rv: RemoteViews, id: Int) = view(rv).findViewById<View>(id).performClick()
    /**
     * Clicking the root fires the notification's content intent; the activity it starts is what
     * this returns.
     */
    private fun tap(n: Notification): Intent { click(n.contentView, R.id.layout_root); return shadowOf(app).nextStartedActivity }
    /**
     * idle(ZERO) runs the work the broadcast posted without moving the clock.
     */
    private fun pkg(action: String) { app.sendBroadcast(Intent(action, Uri.parse("package:x.y"))); idle(Duration.ZERO) }

    @Test
    fun toolsNotificationPostedAtStartAndRotatesEveryShowToolsTime() {
        // Seconds between rotations of notification 10, as the 19-second and 1-second steps below
        // show.
        AdRemoteConfig.showToolsTime = 20
        idle(Duration.ZERO)
        // The junk figure shown lies between 100 and 299 MB.
        text(nm.getNotification(10), R.id.tv_content).let { assertTrue(it, it.matches(Regex("Junk files: [12]\\d\\dMB"))) }
        // Label and fromTo extra for each step. The list ends back at clean to show the rotation
        // wraps after cpu.
        for ((label, fromTo) in listOf(R.string.clean to "junk", R.string.boost to "boost", R.string.battery to "battery", R.string.cpu to "cpu", R.string.clean to "junk")) {
            val n = nm.getNotification(10)
            assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
            assertEquals(app.getString(label), text(n, R.id.tv_action))
            assertEquals(fromTo, tap(n).getStringExtra("fromTo"))
            // The notification is unchanged after 19 seconds and replaced at the 20th, so each
            // pass ends exactly on a rotation.
            idle(Duration.ofSeconds(19)); assertEquals(n, nm.getNotification(10))
            idle(Duration.ofSeconds(1))
        }
        assertTrue(events.containsAll(listOf(AnalyticsEvents.toolsJunkEvent(), AnalyticsEvents.toolsBoostEvent(), AnalyticsEvents.toolsBatteryEvent(), AnalyticsEvents.toolsCpuEvent())))
    }

    @Test
    fun actionNotificationEveryShowNotificationTimeResumesStoredRotation() {
        // Action notification 12 first appears at 180 seconds and starts from the stored type 2,
        // battery. Each post advances lastActionType by one modulo 4: 2 → 3 → 0 → 1 → 2.
        app.lastActionType = 2
        idle(Duration.ofSeconds(179)); assertNull(nm.getNotification(12))
        for ((fromTo, next) in listOf("battery" to 3, "cpu" to 0, "junk" to 1, "boost" to 2)) {
            idle(Duration.ofSeconds(1))
            assertEquals(fromTo, tap(nm.getNotification(12)).getStringExtra("fromTo"))
            assertEquals(next, app.lastActionType)
            idle(Duration.ofSeconds(179))
        }
        text(nm.getNotification(12), R.id.tv_title).let { assertTrue(it, it.matches(Regex("\\d+ Apps .*"))) }
    }

    @Test
    fun packageBroadcastsPostInstallAndUninstallNotifications() {
        pkg(Intent.ACTION_PACKAGE_ADDED)
        assertEquals(app.getString(R.string.action_install), text(nm.getNotification(20), R.id.tv_title))
        idle(Duration.ofSeconds(1))
        pkg(Intent.ACTION_PACKAGE_REMOVED)
        assertEquals(app.getString(R.string.action_uninstall), text(nm.getNotification(21), R.id.tv_title))
        assertTrue(events.containsAll(listOf(AnalyticsEvents.actionInstallEvent(), AnalyticsEvents.actionUninstallEvent())))
    }

    @Test
    fun vpnNotificationEveryShowVpnTimeOnlyWhileNotConnected() {
        // Read in minutes here: 5 gives the first VPN notification at 300 seconds.
        AdRemoteConfig.showVpnTime = 5
        MyApplication.vpnConnected = false
        idle(Duration.ofSeconds(299)); assertNull(nm.getNotification(22))
        idle(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.action_vpn), text(nm.getNotification(22), R.id.tv_title))
        NotificationHelper.cancelNotification(22)
        MyApplication.vpnConnected = true
        // While the VPN is connected, no new notification 22 appears across three of those
        // periods.
        idle(Duration.ofMinutes(15)); assertNull(nm.getNotification(22))
    }

    @Test
    fun closeButtonCancelsItsOwnNotification() {
        pkg(Intent.ACTION_PACKAGE_ADDED)
        // Three minutes also posts action notification 12, so the test can show that closing 20
        // leaves 12 alone.
        idle(Duration.ofMinutes(3))
        click(nm.getNotification(20).bigContentView, R.id.iv_close); idle(Duration.ZERO)
        assertNull(nm.getNotification(20))
        assertNotNull(nm.getNotification(12))
        click(nm.getNotification(12).bigContentView, R.id.iv_close); idle(Duration.ZERO)
        assertNull(nm.getNotification(12))
    }

    @Test
    fun eachNotificationOpensTheScreenItsKindNames() {
        fun action(step: Int) = { app.lastActionType = step }
        data class Route(val fromTo: String, val trigger: () -> Unit, val id: Int, val access: Boolean, val screen: Class<*>, val type: Int, val event: String)
        val routes = listOf(
            Route("install", { pkg(Intent.ACTION_PACKAGE_ADDED) }, 20, true, ScanJunkActivity::class.java, 0, AnalyticsEvents.installOpened()),
            Route("uninstall", { pkg(Intent.ACTION_PACKAGE_REMOVED) }, 21, false, MainActivity::class.java, 0, AnalyticsEvents.uninstallOpened()),
            Route("junk", action(0), 12, true, ScanJunkActivity::class.java, 0, AnalyticsEvents.junkNotify()),
            Route("boost", action(1), 12, false, BoostActivity::class.java, 1, AnalyticsEvents.boostNotify()),
            Route("battery", action(2), 12, false, BoostActivity::class.java, 2, AnalyticsEvents.batteryNotify()),
            Route("cpu", action(3), 12, false, BoostActivity::class.java, 3, AnalyticsEvents.cpuNotify()),
            Route("vpn", { MyApplication.vpnConnected = false }, 22, false, VpnActivity::class.java, 0, AnalyticsEvents.vpnOpened()))
        // A long rotation keeps the tools notification still during the many minutes this test
        // idles.
        AdRemoteConfig.showToolsTime = 3600
        ShadowEnvironment.addExternalDir("sdcard")
        for (r in routes) {
            // 1 + 179 seconds make each pass one 180-second action period. A trigger that sets
            // lastActionType therefore takes effect on the post at the end of that pass.
            idle(Duration.ofSeconds(1))
            r.trigger()
            idle(Duration.ofSeconds(179))
            // All-files access is granted only for routes expected to land on the junk scanner.
            // Uninstall is refused access and falls back to MainActivity.
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode("android:manage_external_storage",
                app.applicationInfo.uid, app.packageName, if (r.access) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
            val intent = tap(nm.getNotification(r.id))
            assertEquals(r.fromTo, intent.getStringExtra("fromTo"))
            events.clear()
            val splash = Robolectric.buildActivity(NotSplashActivity::class.java, intent).setup()
            // splashShown is set while the splash runs and cleared when it is destroyed. The
            // splash finishes as soon as it starts the target.
            assertTrue(r.fromTo, app.splashShown && splash.get().isFinishing)
            val next = shadowOf(splash.get()).nextStartedActivity
            assertEquals(r.fromTo, r.screen.name, next.component!!.className)
            assertEquals(r.fromTo, r.type, next.getIntExtra("type", 0))
            // Opening a notification cancels it and logs exactly its own event plus notifyOpened.
            assertNull(r.fromTo, nm.getNotification(r.id))
            assertEquals(r.fromTo, listOf(r.event, AnalyticsEvents.notifyOpened()).sorted(), events.sorted())
            splash.destroy()
            assertFalse(app.splashShown)
        }
    }
}
