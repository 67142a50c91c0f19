/*
 * Checks launch routing: SplashActivity's percentage must climb to 100 before it finishes and
 * starts either the junk scan (then the clean guide) or, once MainActivity has been set up, the
 * home screen. splashNext builds the splash from the launcher intent, samples its number label
 * every 100 ms of looper time and returns what it started together with the samples. A separate
 * class, BackgroundReturnTest, checks that returning from the background reopens the splash unless
 * the application says it was already shown.
 */
package com.melsario.cleanphone.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.clean.JunkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.main.splash.CleanGuideActivity
import com.melsario.cleanphone.main.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import util.AnalyticsEvents

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    fun setUp() {
        // With the choreographer paused, animation frames advance only as idle() moves the looper
        // clock, so the percentage samples follow simulated time.
        ShadowChoreographer.setPaused(true)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Searches depth-first for the first TextView whose text, without a trailing "%", is a whole
     * number: "42%" gives 42, "Loading" is skipped, and no match gives null.
     */
    private fun label(v: View): Int? = if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { label(v.getChildAt(it)) }
        else (v as? TextView)?.text?.toString()?.removeSuffix("%")?.toIntOrNull()

    private fun splashNext(): Pair<Intent, List<Int>> {
        // Clears intents left by earlier activities so the peek below sees only what this splash
        // starts.
        shadowOf(app).clearNextStartedActivities()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val labels = ArrayList<Int>()
        // Stops sampling once the splash has started something, or after 200 samples (20 s of
        // looper time) so a splash that never leaves cannot hang the test.
        while (shadowOf(splash).peekNextStartedActivity() == null && labels.size < 200) {
            idle(100)
            labels.add(label(splash.window.decorView)!!)
        }
        // One more sample after the hand-off so the final value, which must be 100, is recorded.
        idle(100)
        labels.add(label(splash.window.decorView)!!)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity to labels
    }

    private fun Intent.cls() = component!!.className

    @Test
    fun launchClimbsToHundredThenScansAndGuides() {
        // Resets the scan singleton so this launch counts as a first run with nothing scanned yet.
        JunkManager.run { junkGroups.clear(); totalSize = 0; isScanning = false; isScanFinished = false }
        MyApplication.launchEventSent = false
        // The events list is cleared first so the count below covers only this launch.
        val events = FirebaseAnalytics.getInstance(app).events.apply { clear() }
        val (scan, labels) = splashNext()
        assertEquals(1, events.count { it == AnalyticsEvents.appLaunch() })
        // Checks the label started below 100, ended at exactly 100 and never went down between
        // samples.
        assertTrue(labels.first() < 100 && labels.last() == 100 && labels == labels.sorted())
        assertEquals(ScanJunkActivity::class.java.name, scan.cls())
        assertEquals("splash", scan.getStringExtra("from"))
        // The scan screen is left to draw frames freely, unlike the splash whose progress was
        // sampled.
        ShadowChoreographer.setPaused(false)
        val scanning = Robolectric.buildActivity(ScanJunkActivity::class.java, scan).setup().get()
        idle(5000)
        assertEquals(CleanGuideActivity::class.java.name, shadowOf(scanning).nextStartedActivity.cls())
        // The scan itself is waited for with real sleeps, up to 500 × 10 ms = 5 s, since moving
        // the looper clock does not finish it.
        repeat(500) { if (!JunkManager.isScanFinished) Thread.sleep(10) }
        assertTrue(JunkManager.isScanFinished)
    }

    @Test
    fun launchAfterHomeWasShownGoesHome() {
        // A non-zero junk total of 1 MiB (1 shl 20 bytes) is set together with a home screen that
        // has been set up.
        JunkManager.totalSize = 1L shl 20
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, splashNext().first.cls())
        // Tears home down so it does not stay alive into later tests.
        home.pause().stop().destroy()
    }
}

// Own sandbox with one application: ProcessLifecycleOwner is a sandbox-wide singleton.
@Config(instrumentedPackages = ["androidx.lifecycle"])
@RunWith(RobolectricTestRunner::class)
class BackgroundReturnTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Test
    fun returnFromBackgroundReopensSplashUnlessSplashShown() {
        // Starting the androidx-startup provider runs the lifecycle initializers, without which
        // ProcessLifecycleOwner would never report the app going to background.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.melsario.cleanphone.androidx-startup")
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        fun leaveAndReturn(): Intent? {
            screen.pause().stop()
            // One second outlasts ProcessLifecycleOwner's short delay before it reports the whole
            // app stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screen.restart()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(SplashActivity::class.java.name, leaveAndReturn()!!.component!!.className)
        // Once the application records the splash as shown, the same return must start nothing.
        app.splashShown = true
        assertNull(leaveAndReturn())
    }
}
