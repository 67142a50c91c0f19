/*
 * Checks the home screen widget: for each of two new widget ids the app's layout must replace the
 * initial list layout, and a tap on its root must open NotSplashActivity marked as coming from the
 * widget. That activity must finish at once, start the junk scan and log only the widget-opened
 * event.
 */
package com.melsario.cleanphone.widget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.main.splash.NotSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import util.AnalyticsEvents

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    @Test
    fun updatePutsWidgetLayoutOnEachIdAndTapOpensScan() {
        val app = MyApplication.instance
        // Lets startup work already posted on the main looper finish before the widgets are
        // created.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowEnvironment.addExternalDir("sdcard")
        val mgr = shadowOf(AppWidgetManager.getInstance(app))
        // Starts each widget on simple_list_item_1 so the text1 check below proves the app's
        // update replaced it.
        val ids = mgr.createWidgets(cleanWidget::class.java, android.R.layout.simple_list_item_1, 2)
        for (id in ids) {
            val view = mgr.getViewFor(id)
            assertNull(view.findViewById(android.R.id.text1))
            assertNotNull(view.findViewById(R.id.tv_title))
            view.findViewById<View>(R.id.layout_root).performClick()
            val tap = shadowOf(app).nextStartedActivity
            assertEquals(NotSplashActivity::class.java.name, tap.component!!.className)
            assertEquals("widget", tap.getStringExtra("fromTo"))
            // Cleared just before building the activity so only events from this tap are compared.
            FirebaseAnalytics.getInstance(app).events.clear()
            val splash = Robolectric.buildActivity(NotSplashActivity::class.java, tap).setup().get()
            assertTrue(splash.isFinishing)
            assertEquals(ScanJunkActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            assertEquals(listOf(AnalyticsEvents.widgetOpened()), FirebaseAnalytics.getInstance(app).events)
        }
    }
}
