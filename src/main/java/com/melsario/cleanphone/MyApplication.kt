/*
 * Sets up app-wide services when a process starts, then drives repeating notifications. onCreate
 * first checks whether it runs in the main process. Only there does it store the static instance,
 * register the battery, package and close-notification receivers, add a process lifecycle
 * observer, start two endless coroutine loops, set up ads and analytics, and query the install
 * referrer. The loops rotate feature and tool notifications through NotificationHelper, using
 * counters and state held in companion and instance fields, while BatteryReceiver fills
 * batteryLevel and batteryTemperature. The lifecycle observer sets the static inBackground flag,
 * so a return from the background opens SplashActivity.
 */
package com.melsario.cleanphone

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Process
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.main.splash.SplashActivity
import util.AnalyticsEvents
import util.LongPreference
import app.clean.AdRemoteConfig
import app.clean.AppDataInfo
import app.clean.FeatureType
import app.clean.JunkManager
import app.clean.NotificationHelper
import app.clean.ToolType
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyApplication : Application() {

    private val showVpnPref = LongPreference("key_isShow_Vpn", true)
    var isShowVpn by showVpnPref

    /**
     * Stays false until a referrer query returns OK, so onCreate repeats the query on each
     * main-process start until then.
     */
    private val initReferrerPref = LongPreference("key_init_referrer", false)
    var isInitReferrer by initReferrerPref
    /**
     * Defaults to true and is overwritten only after a successful referrer query.
     */
    private val organicPref = LongPreference("key_is_organic", true)
    var isOrganic by organicPref
    /**
     * Position in the Junk, Boost, Battery, CPU notification cycle: 0 means Junk is shown next and
     * 3 means CPU is shown next.
     */
    private val lastActionTypePref = LongPreference("last_action_type", 0)
    var lastActionType by lastActionTypePref
    /**
     * Battery charge in percent, written by BatteryReceiver from each battery-changed broadcast.
     */
    var batteryLevel: Int = 0
        get() = field
        set(value) {field = value}

    /**
     * Whole degrees Celsius, truncated from the tenths that the battery broadcast reports.
     */
    var batteryTemperature: Int = 0
        get() = field
        set(value) {field = value}

    var splashShown: Boolean = false
    var timerRunning: Boolean = false

    /**
     * Next tool notification to show. It is a plain field, so each process starts again at 0
     * (Junk).
     */
    private var toolState: Int = 0

    companion object {
        /**
         * Assigned only in the main process, at the start of onCreate. The receivers and the
         * lifecycle observer read the application through it.
         */
        lateinit var instance: MyApplication
            private set

        /**
         * Shows the notification for the stored position and stores the next one, so successive
         * calls give Junk, Boost, Battery, CPU and then Junk again. A stored value outside 0..3
         * shows Junk and continues from Boost.
         */
        private fun advanceActionNotification(application: MyApplication) {
            when (application.lastActionType) {
                0 -> {
                    NotificationHelper.showActionNotification(FeatureType.Junk)
                    application.lastActionType = 1
                }

                1 -> {
                    NotificationHelper.showActionNotification(FeatureType.Boost)
                    application.lastActionType = 2
                }

                2 -> {
                    NotificationHelper.showActionNotification(FeatureType.Battery)
                    application.lastActionType = 3
                }

                3 -> {
                    NotificationHelper.showActionNotification(FeatureType.CPU)
                    application.lastActionType = 0
                }

                else -> {
                    NotificationHelper.showActionNotification(FeatureType.Junk)
                    application.lastActionType = 1
                }
            }
        }

        /**
         * Companion fields last only as long as the process and start at their defaults on every
         * launch. While vpnConnected is true, the timer skips the VPN notification.
         */
        var vpnConnected: Boolean = false
            get() = field
            set(value) {
                field = value
            }
        var launchEventSent: Boolean = false
            get() = field
            set(value) {
                field = value
            }
        var junkCounter: Int = 0
            get() = field
            set(value) {
                field = value
            }
        var vpnCounter: Int = 0
            get() = field
            set(value) {
                field = value
            }
        var inBackground: Boolean = false
            get() = field
            set(value) {
                field = value
            }

        fun setLastStopTime(time: Long) {
            // 空实现
        }
    }


    fun setLowBatteryWarning(b: Boolean) {
        // 空实现
    }

    fun setBatteryOkFlag(b: Boolean) {
        // 空实现
    }

    fun setAppForeground(b: Boolean) {
        // 空实现
    }

    override fun onCreate() {
        super.onCreate()

        // Computed before instance is assigned, because the branch below decides whether instance
        // is assigned at all.
        val isMainProcess = isMainProcess(this)

        // Application.onCreate runs once in every process of the app. Receivers, timers and the
        // static application reference are set up only in the main one, so reading instance in
        // another process throws before it is assigned.
        if (isMainProcess) {
            // 主进程代码
            instance = this
            FirebaseApp.initializeApp(this)

            // 注册电池广播接受者
            val batteryChangedFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Battery-changed is a sticky broadcast, so the receiver also gets the latest battery
            // state right after it registers, not only on the next change.
            registerReceiver(BatteryReceiver(), batteryChangedFilter)

            // 注册package广播接受者
            val packageFilter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry the package as a package: URI, so without this data scheme
            // the filter would match none of them.
            packageFilter.addDataScheme("package")
            registerReceiver(PackageReceiver(), packageFilter)

            // 注册通知广播接受者
            val notificationFilter = IntentFilter("com.melsario.cleanphone.CloseNotification")
            // Receives the close action, which carries an optional id extra, and cancels that
            // notification.
            registerReceiver(NotificationReceiver(), notificationFilter)

            //追加后台锁屏打开
            ProcessLifecycleOwner.get().lifecycle.addObserver(MyLifecycle())

            //追加timer
            addTimer()


            AdRemoteConfig.initAdIds()
            MobileAds.initialize(this)

            // Uses instance, which was assigned at the top of this branch.
            FirebaseAnalytics.getInstance(instance).logEvent(AnalyticsEvents.appCreateEvent(), null)

            // The delayed launch event is logged only if launchEventSent is still false 2000 ms
            // after startup. The flag is checked again after the wait, so a value set in between
            // suppresses the event.
            if (!launchEventSent) {
                GlobalScope.launch(Dispatchers.Main) {
                    delay(2000)
                    if (!launchEventSent) {
                        FirebaseAnalytics.getInstance(instance).logEvent(AnalyticsEvents.delayedLaunchEvent(), null)
                    }
                }
            }

            //referer
            if (!isInitReferrer){
                val referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    // Only OK marks the referrer as initialized. Any other response leaves
                    // isInitReferrer false, so the next start queries again. The connection is
                    // ended in every case.
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerResponse.OK -> {
                                // Connection established
                                isInitReferrer = true
                                val referrerUrl = referrerClient.installReferrer.installReferrer
                                // Case-insensitive substring test. For example,
                                // utm_source=google-play&utm_medium=organic gives true, and a
                                // referrer without that word gives false.
                                isOrganic = referrerUrl.lowercase(Locale.ROOT).contains("organic")
                            }
                        }
                        referrerClient.endConnection()
                    }
                    override fun onInstallReferrerServiceDisconnected() {
                        // Connection lost
                    }
                })
            }
            // The first tool notification is shown right away, before the loop's first wait.
            startToolsNotifications()
        }

        // Runs in every process, including processes where the branch above was skipped.
        Core
            .init(this, MainActivity::class)
    }

    fun getProcessName(context: Context): String {
        val packageManager = context.packageManager
        val applicationInfo =
            packageManager.getApplicationInfo(context.packageName, 0)
        return applicationInfo.processName
    }

    /**
     * Compares the running-process entry for the current pid with the application's default
     * process name. A secondary process started under a different process name gets false.
     */
    fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val processName = getProcessName(context)
        return isProcessRunning(context, pid, processName)
    }

    // 通过pid，context得到ActivityManager，得到一个正运行进程列表
    // 遍历这个列表，列表当中有pid，processName， 那么就去比较
    fun isProcessRunning(context: Context, pid: Int, processName: String?): Boolean {
        if (processName == null) return false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        // Returns at the first entry whose pid matches. If no entry matches, the result is false.
        for (process in processes) {
            if (process.pid == pid) {
                return process.processName == processName
            }
        }
        return false
    }

    /**
     * Launched in GlobalScope on the main dispatcher and never cancelled, so the loop runs as long
     * as the process does.
     */
    private fun addTimer() {
        GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                // Each tick is one minute, so both counters count minutes. With
                // showNotificationTime = 30, a feature notification appears every 30 minutes. The
                // counters are static and not persisted, so they restart at zero with the process.
                delay(60000)

                junkCounter++
                vpnCounter++

                if (junkCounter >= AdRemoteConfig.showNotificationTime) {
                    advanceActionNotification(this@MyApplication)
                    //重置计数
                    junkCounter = 0
                }

                // Once vpnConnected is true, the VPN notification stops and vpnCounter keeps
                // growing without being reset.
                if (vpnCounter >= AdRemoteConfig.showVpnTime && !vpnConnected) {
                    NotificationHelper.showInstallNotification(FeatureType.VPN)
                    //重置计数
                    vpnCounter = 0
                }

            }

        }
    }

    // 每隔 showToolsTime 秒轮换一次工具通知
    private fun startToolsNotifications() {
        GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                advanceToolState()
                // showToolsTime is in seconds and is read on every pass, so a changed value
                // applies from the next wait; 3600 gives one notification per hour.
                delay(AdRemoteConfig.showToolsTime * 1000L)
            }
        }
    }

    // 以下为内部广播接受者类 & 内部listener类
    inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // Scaled to percent: for example, level 45 with scale 50 gives 90. Integer
                    // division drops any fraction.
                    instance.batteryLevel = level * 100 / scale
                    // A level of 25 passes both checks, 15 passes only the second, and 10 or below
                    // calls neither setter.
                    if (instance.batteryLevel > 20) {
                        setBatteryOkFlag(true)
                        setLowBatteryWarning(true)
                    }
                    if (instance.batteryLevel > 10) {
                        setLowBatteryWarning(true)
                    }
                    // For example, an extra of 325 gives 32.
                    batteryTemperature = intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE,
                        0
                    ) / 10 // temperature returned in tenths of degrees
                }
            }
        }
    }

    inner class PackageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // 接收卸载广播
            when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    NotificationHelper.showInstallNotification(FeatureType.Install)
                }

                Intent.ACTION_PACKAGE_REMOVED -> {
                    // dataString has the form package:<name>, for example package:com.example.app.
                    var appPackageName = intent.dataString
                    if (!appPackageName.isNullOrEmpty()) {

                        // A local function that reads appPackageName when it is called, so it
                        // compares against the value after the prefix is stripped below.
                        fun matchesPackage(appData: AppDataInfo): Boolean {
                            return appData.pkgName == appPackageName
                        }

                        if (appPackageName.contains(":")) {
                            // Keeps the part after the first colon, so package:com.example.app
                            // becomes com.example.app.
                            appPackageName = appPackageName.split(":")[1]
                        }
                        // removeIf exists from API 24, and earlier versions remove through the
                        // iterator instead. Both paths remove every entry with that package name,
                        // not only the first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            JunkManager.appDataList.removeIf { appData: AppDataInfo -> matchesPackage(appData) }
                        } else {
                            val iterator = JunkManager.appDataList.iterator()
                            while (iterator.hasNext()) {
                                val appData = iterator.next()
                                if (appData.pkgName == appPackageName) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                    // Shown even when dataString is null or empty.
                    NotificationHelper.showInstallNotification(FeatureType.UnInstall)
                }
            }
        }
    }

    // 接收通知广播接收
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "com.melsario.cleanphone.CloseNotification") {
                // 可以根据intent中的id参数来识别通知
                val id = intent.getIntExtra("id", 12)
                NotificationHelper.cancelNotification(id)
            }
        }
    }

    inner class MyLifecycle : DefaultLifecycleObserver {

        /**
         * ProcessLifecycleOwner calls onStart when the app's first activity starts and onStop
         * after the last one stops, so these methods track the whole app rather than one screen.
         */
        override fun onStart(owner: LifecycleOwner) {
            setLastStopTime(0L)
            // The first start after launch has inBackground false, so no splash appears then. Only
            // a return from the background opens it, and only while splashShown is false.
            if (inBackground && !splashShown) {
                val intent = Intent(instance, SplashActivity::class.java)
                // Needed because the activity is started from the application context, which has
                // no task of its own.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                instance.startActivity(intent)
            }
            inBackground = false
            setAppForeground(false)
        }

        override fun onStop(owner: LifecycleOwner) {
            setLastStopTime(System.currentTimeMillis())
            // Setting inBackground here makes the next onStart call open the splash screen.
            inBackground = true
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }
    }

    /**
     * The same rotation as advanceActionNotification, but over tool notifications and with state
     * held only in memory. startToolsNotifications calls it once per pass.
     */
    fun advanceToolState() {
        when (toolState) {
            0 -> {
                NotificationHelper.showToolsNotification(ToolType.Junk)
                toolState = 1
            }

            1 -> {
                NotificationHelper.showToolsNotification(ToolType.Boost)
                toolState = 2
            }

            2 -> {
                NotificationHelper.showToolsNotification(ToolType.Battery)
                toolState = 3
            }

            3 -> {
                NotificationHelper.showToolsNotification(ToolType.CPU)
                toolState = 0
            }

            else -> {
                NotificationHelper.showToolsNotification(ToolType.Junk)
                toolState = 1
            }
        }
    }
}
