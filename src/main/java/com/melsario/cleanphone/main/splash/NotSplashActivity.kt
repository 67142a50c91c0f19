/*
 * Routing activity with no layout of its own. It reads a "fromTo" string extra and an "action"
 * boolean extra, starts the matching screen without a transition animation, and then finishes.
 * Most cases also cancel a notification and preload the Finish ad. Each case logs a pair of
 * analytics events; for most, action true logs notifyOpened and false logs app-side events. The
 * splashShown flag on MyApplication is set in onCreate and cleared in onDestroy, so other code can
 * see when this screen is alive.
 */
package com.melsario.cleanphone.main.splash

import base.BaseActivity
import android.content.Intent
import android.os.Bundle
import app.ads.AdManager
import app.clean.NotificationHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import com.melsario.cleanphone.ad.AdType
import util.AccessChecker
import util.AnalyticsEvents

class NotSplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays true until onDestroy resets it.
        MyApplication.instance.splashShown = true
        // A missing extra reads as false. The value only chooses which analytics events are
        // logged, never which screen opens.
        intent.getBooleanExtra("action", false).let { action ->
            when (intent.getStringExtra("fromTo")) {
                "install" -> {
                    // install, uninstall, junk and widget share the same routing. Each preloads
                    // the Finish ad, then opens ScanJunkActivity when AccessChecker grants access,
                    // otherwise MainActivity.
                    AdManager.loadAd(AdType.Finish)
                    // Each case cancels its own notification id: 20 here, 21 for uninstall, 12 for
                    // junk, cpu, battery and boost, and 22 for vpn. Widget cancels none.
                    NotificationHelper.cancelNotification(20)
                    if (AccessChecker.hasAccess(this)) {
                        startActivity(Intent(this, ScanJunkActivity::class.java))
                        // Passing 0, 0 right after startActivity removes the switch animation, so
                        // this short-lived screen is not visibly animated.
                        overridePendingTransition(0, 0)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        overridePendingTransition(0, 0)
                    }
                    if (action) {
                        // For install and uninstall, analytics is logged only when action is true;
                        // a false action logs nothing.
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.installOpened(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                    }
                }
                "uninstall" -> {
                    AdManager.loadAd(AdType.Finish)
                    NotificationHelper.cancelNotification(21)
                    if (AccessChecker.hasAccess(this)) {
                        startActivity(Intent(this, ScanJunkActivity::class.java))
                        overridePendingTransition(0, 0)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        overridePendingTransition(0, 0)
                    }
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.uninstallOpened(), null)
                    }
                }
                "junk" -> {
                    AdManager.loadAd(AdType.Finish)
                    NotificationHelper.cancelNotification(12)
                    if (AccessChecker.hasAccess(this)) {
                        startActivity(Intent(this, ScanJunkActivity::class.java))
                        overridePendingTransition(0, 0)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        overridePendingTransition(0, 0)
                    }
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.junkNotify(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                    } else {
                        // Unlike install and uninstall, junk also logs when action is false, using
                        // the junkApp and appOpened events.
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.junkApp(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.appOpened(), null)
                    }
                }
                "cpu" -> {
                    // cpu, battery and boost set timerRunning and open BoostActivity with type 3,
                    // 2 and 1 respectively. None of them preloads an ad or checks AccessChecker.
                    MyApplication.instance.timerRunning = true
                    NotificationHelper.cancelNotification(12)
                    val cpuIntent = Intent(this, BoostActivity::class.java)
                    // If a BoostActivity is already in the task, CLEAR_TOP clears the activities
                    // above it instead of stacking another copy on top of them.
                    cpuIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    cpuIntent.putExtra("type", 3)
                    startActivity(cpuIntent)
                    overridePendingTransition(0, 0)
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.cpuNotify(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                    } else {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.cpuApp(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.appOpened(), null)
                    }
                }
                "battery" -> {
                    MyApplication.instance.timerRunning = true
                    NotificationHelper.cancelNotification(12)
                    val batIntent = Intent(this, BoostActivity::class.java)
                    batIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    batIntent.putExtra("type", 2)
                    startActivity(batIntent)
                    overridePendingTransition(0, 0)
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.batteryNotify(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                    } else {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.batteryApp(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.appOpened(), null)
                    }
                }
                "boost" -> {
                    // boost logs before starting its activity, while cpu and battery log after.
                    // The events chosen depend only on action either way.
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.boostNotify(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                    } else {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.boostApp(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.appOpened(), null)
                    }
                    MyApplication.instance.timerRunning = true
                    NotificationHelper.cancelNotification(12)
                    val boostIntent = Intent(this, BoostActivity::class.java)
                    boostIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    boostIntent.putExtra("type", 1)
                    startActivity(boostIntent)
                    overridePendingTransition(0, 0)
                }
                "vpn" -> {
                    AdManager.loadAd(AdType.Finish)
                    NotificationHelper.cancelNotification(22)
                    // vpn skips the access check and opens VpnActivity directly.
                    startActivity(Intent(this, VpnActivity::class.java))
                    overridePendingTransition(0, 0)
                    if (action) {
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.notifyOpened(), null)
                        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.vpnOpened(), null)
                    }
                }
                "widget" -> {
                    AdManager.loadAd(AdType.Finish)
                    if (AccessChecker.hasAccess(this)) {
                        startActivity(Intent(this, ScanJunkActivity::class.java))
                        overridePendingTransition(0, 0)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        overridePendingTransition(0, 0)
                    }
                    // widget logs widgetOpened whatever the action extra is.
                    FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.widgetOpened(), null)
                }
            }
        }
        // This runs for every fromTo value. When the extra is missing or matches no case, nothing
        // is started and the activity just closes.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reset means splashShown is true only between this activity's onCreate and onDestroy.
        MyApplication.instance.splashShown = false
    }
}
