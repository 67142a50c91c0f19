/*
 * Runs the home screen of a phone cleaner: it shows whether a junk clean is due, sends each tile
 * tap to its feature screen after logging an analytics event, puts the junk scan behind storage
 * access, and fills one native ad slot. onCreate inflates the binding, wires the listeners and
 * subscribes onAdEvent to AdManager.loadEvents. onResume picks the red or the cleaned header from
 * lastCleanTime, then posts refreshAds, which requests ads, may show the VPN prompt and calls
 * refreshUi. The adShown field links refreshAds and onAdEvent. The application's splashShown flag
 * is set while the user is away granting storage access and cleared when they come back.
 */
package com.melsario.cleanphone

import app.ads.AdManager
import app.ads.LoadData
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.binding.LayoutAdMainBinding
import app.binding.MainActivityBinding
import app.clean.AdRemoteConfig
import app.clean.DeviceStatus
import app.clean.JunkManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import com.melsario.cleanphone.action.app.AppManagerActivity
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import com.melsario.cleanphone.main.SettingActivity
import dialog.FeedbackDialog
import dialog.VpnPromptDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.main.MainPresenter
import startup.StartupChecker
import util.AccessChecker
import util.AnalyticsEvents
import util.LongPreference

class MainActivity : BaseActivity() {

    /**
     * True while a Main native ad sits in layoutAd. refreshAds skips requesting another Main ad
     * while it is set, and only a Click event in onAdEvent clears it.
     */
    private var adShown = false

    private lateinit var binding: MainActivityBinding
    private var vpnPromptDialog: VpnPromptDialog? = null
    private val viewModel: MainPresenter by viewModels()

    /**
     * Backed by a preference with default 0. onResume compares it against a 15-minute window to
     * choose the header state.
     */
    private var lastCleanTime: Long by LongPreference("lastCleanTime", 0L)

    /**
     * Both launchers are registered as fields at construction, because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        launchJunkScan(it)
    }

    private val allFilesAccessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        launchJunkScanResult(it)
    }

    /**
     * The clean icon and the junk tile both lead to requestStorageAccess. Boost, battery and CPU
     * all open BoostActivity and differ only in the "type" extra: 1, 2 or 3.
     */
    private fun setupClickListeners() {
        // Marks that the app has been launched at least once
        var firstLaunch: Boolean by LongPreference("firstLaunch", true)
        firstLaunch = false

        binding.apply {
            iconJunkClean.setOnClickListener { onCleanClick(it) }
            layoutBoost.setOnClickListener { onBoostClick(it) }
            layoutJunk.setOnClickListener { onScanClick(it) }
            layoutBattery.setOnClickListener { onBatteryClick(it) }
            layoutCpu.setOnClickListener { onCpuClick(it) }
            layoutManager.setOnClickListener { onAppsClick(it) }
            layoutVpn.setOnClickListener { onVpnClick(it) }
            iconSetting.setOnClickListener { onSettingsClick(it) }
            // Spins the clean icon about its own center (pivot 0.5, 0.5) one full counterclockwise
            // turn, 0 to -360 degrees, every 3000 ms. The repeat count of Int.MAX_VALUE keeps it
            // turning for as long as the view lives.
            val rotateAnim = RotateAnimation(
                0f, -360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                interpolator = LinearInterpolator()
                duration = 3000
                repeatCount = Int.MAX_VALUE
            }
            iconJunkClean.startAnimation(rotateAnim)
            iconWidget.setOnClickListener { onWidgetClick(it) }
        }
    }

    /**
     * Header for a recent clean: it hides the size, unit and date texts and shows only the
     * finished message in the main color.
     */
    fun showCleanedState() {
        binding.apply {
            topView.setBackgroundResource(R.drawable.background_home_top_end)
            iconJunkClean.setImageResource(R.drawable.ic_home_clean_end)
            junkCleanText.setTextColor(ResourcesCompat.getColor(resources, R.color.main_color, null))
            junkCleanText.setText(R.string.home_text_end)

            junkSizeText.isGone = true
            junkDateText.isGone = true
            junkSizeUtilText.isGone = true
            junkCleanText.isVisible = true
        }
    }

    /**
     * Header for a clean that is due. It first shows an empty size and "Scan Junk..." as
     * placeholders, then fills them in from the scan-size flow.
     */
    fun showRedState() {
        binding.apply {
            topView.setBackgroundResource(R.drawable.background_home_red)
            iconJunkClean.setImageResource(R.drawable.ic_home_clean_start)
            junkCleanText.setTextColor(ResourcesCompat.getColor(resources, R.color.yellow_text, null))

            junkCleanText.isGone = true
            junkSizeText.isVisible = true
            junkSizeUtilText.isVisible = true
            junkDateText.isVisible = true
            junkSizeText.text = ""
            junkSizeUtilText.text = "Scan Junk..."

            // The collection runs on the main thread inside lifecycleScope, so it stops when the
            // activity is destroyed. Each call to showRedState starts its own collection.
            lifecycleScope.launch(Dispatchers.Main) {
                JunkManager.getTotalSizeOfScan().collect { text ->
                    val parts = text.split(" ")
                    if (parts.size == 2) {
                        junkSizeText.text = parts[0]
                        junkSizeUtilText.text = parts[1]
                    } else {
                        junkSizeText.text = text
                        junkSizeUtilText.text = ""
                    }
                    // Every emission also refreshes the presenter and the red badges.
                    refreshUi()
                }
            }
        }
    }

    private fun onSettingsClick(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun onWidgetClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeFeedback(), null)
        FeedbackDialog(this).show()
    }

    private fun onCleanClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeCleanIcon(), null)
        requestStorageAccess()
    }

    private fun onBoostClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeBoost(), null)
        startActivity(Intent(this, BoostActivity::class.java).apply {
            putExtra("type", 1)
        })
    }

    private fun onScanClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeJunk(), null)
        requestStorageAccess()
    }

    private fun onBatteryClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeBattery(), null)
        startActivity(Intent(this, BoostActivity::class.java).apply {
            putExtra("type", 2)
        })
    }

    private fun onCpuClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeCpu(), null)
        startActivity(Intent(this, BoostActivity::class.java).apply {
            putExtra("type", 3)
        })
    }

    private fun onAppsClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeAppManager(), null)
        startActivity(Intent(this, AppManagerActivity::class.java))
    }

    private fun onVpnClick(view: View) {
        FirebaseAnalytics.getInstance(MyApplication.instance)
            .logEvent(AnalyticsEvents.homeVpn(), null)
        startActivity(Intent(this, VpnActivity::class.java))
    }

    /**
     * If AccessChecker already passes, the scan opens at once. Otherwise splashShown is set before
     * the user leaves for the permission UI. On Android R and later this is the all-files-access
     * settings screen; on earlier versions it is the runtime WRITE_EXTERNAL_STORAGE request.
     */
    private fun requestStorageAccess() {
        if (AccessChecker.hasAccess(this)) {
            startActivity(Intent(this, ScanJunkActivity::class.java))
        } else {
            MyApplication.instance.splashShown = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFilesAccessLauncher.launch(
                    Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                )
            } else {
                storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Runs once the lifecycle is at least CREATED. It clears the splashShown flag that
     * requestStorageAccess set, then opens ScanJunkActivity.
     */
    private fun launchJunkScan(granted: Boolean) {
        lifecycleScope.launchWhenCreated {
            MyApplication.instance.splashShown = false
            startActivity(Intent(this@MainActivity, ScanJunkActivity::class.java))
        }
    }

    /**
     * Same steps as launchJunkScan, for the return from the all-files settings screen.
     */
    private fun launchJunkScanResult(result: ActivityResult) {
        lifecycleScope.launchWhenCreated {
            MyApplication.instance.splashShown = false
            startActivity(Intent(this@MainActivity, ScanJunkActivity::class.java))
        }
    }

    /**
     * Events for every other ad type are dropped, so this slot reacts only to Main.
     */
    private fun onAdEvent(event: LoadData) {
        if (event.adType != AdType.Main) return
        when (event.loadState) {
            AdLoadEvent.Loaded -> {
                // Only the first Loaded event that finds an ad fills the slot. adShown is reset on
                // Click, so the next refreshAds requests a new Main ad.
                if (!adShown) {
                    // If the store yields nothing that is a NativeAd, the method returns with
                    // adShown still false, so a later Loaded event can try again.
                    val nativeAd = AdManager.AdDataStore.take(AdType.Main) as? NativeAd ?: return
                    adShown = true
                    val bindingNative = LayoutAdMainBinding.inflate(layoutInflater).apply {
                        this.nativeAd = nativeAd
                    }
                    AdManager.bindNativeAd(bindingNative, nativeAd)
                    binding.layoutAd.apply {
                        // Clearing first keeps exactly one ad view in the slot.
                        removeAllViews()
                        addView(bindingNative.root)
                    }
                    // Records this display of a Main ad with the limiter.
                    AdManager.AdLimiter.recordShow(AdType.Main)
                }
            }

            AdLoadEvent.Click -> {
                // A click empties the slot and clears the flag, so the next refreshAds requests a
                // fresh Main ad.
                adShown = false
                binding.layoutAd.removeAllViews()
            }

            else -> {}
        }
    }

    /**
     * Called through binding.root.post from onResume. A Finish ad is requested on every call, and
     * a VPN ad only while the VPN feature is enabled.
     */
    private fun refreshAds() {
        if (!adShown) {
            AdManager.loadAd(AdType.Main)
        }
        AdManager.loadAd(AdType.Finish)
        if (MyApplication.instance.isShowVpn) {
            AdManager.loadAd(AdType.VPN)
        }
        showVpnPrompt()
        refreshUi()
    }

    /**
     * Time of the last VPN prompt for this activity instance. Starting at 0 lets the first prompt
     * through, because the current time minus 0 is far above 15 minutes.
     */
    private var promptShownAt: Long = 0L

    private fun showVpnPrompt() {
        // All five conditions must hold. 15 * 60_000 is 900000 ms, so a prompt shown at time T
        // blocks the next one until T + 900000.
        if (MyApplication.instance.isShowVpn &&
            !MyApplication.vpnConnected &&
            !MyApplication.instance.isOrganic &&
            AdRemoteConfig.isShowVpnGuide &&
            System.currentTimeMillis() - promptShownAt >= 15 * 60_000L
        ) {
            // Dismiss any earlier dialog before vpnPromptDialog is replaced, so at most one prompt is
            // on screen and referenced.
            vpnPromptDialog?.dismiss()

            VpnPromptDialog(this) {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.vpnDialogConnect(), null)
                startActivity(Intent(this, VpnActivity::class.java).apply {
                    putExtra("connect", true)
                })
            }.also { dialog ->
                vpnPromptDialog = dialog
                // Tapping outside does not close the dialog. Its callback logs the connect event
                // and opens VpnActivity with connect = true.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }

            // The timestamp is taken only when a prompt was actually shown, which starts the next
            // 15-minute wait.
            promptShownAt = System.currentTimeMillis()
        }
    }

    /**
     * Syncs the badges with the current state: the VPN tile is hidden when the feature is off, and
     * its red icon shows only while the VPN is not connected. Each feature badge follows its
     * DeviceStatus check.
     */
    fun refreshUi() {
        viewModel.refresh()
        if (MyApplication.instance.isShowVpn) {
            binding.layoutVpn.visibility = View.VISIBLE
            binding.iconVpnRed.visibility = if (!MyApplication.vpnConnected)
                View.VISIBLE else View.GONE
        } else {
            binding.layoutVpn.visibility = View.GONE
        }
        binding.iconCpuRed.isVisible = DeviceStatus.shouldCheckCpu()
        binding.iconBoostRed.isVisible = DeviceStatus.shouldCheckBoost()
        binding.iconJunkRed.isVisible = DeviceStatus.shouldCheckClean()
        binding.iconBatteryRed.isVisible = DeviceStatus.shouldCheckBattery()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        // The presenter is set on the binding before setContentView, so the first layout pass
        // already has it.
        binding.presenter = viewModel
        setContentView(binding.root)
        viewModel.refresh()
        setupClickListeners()
        // Observing with this activity as owner ties ad events to the activity's lifecycle.
        AdManager.loadEvents.observe(this) { onAdEvent(it) }
        // Any exception from StartupChecker is swallowed, so onCreate finishes either way.
        try {
            StartupChecker.check(this)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // 900000 ms is 15 minutes. A last clean older than that shows the red "needs cleaning"
        // state. A lastCleanTime of 0 (never cleaned) always lands here.
        if (System.currentTimeMillis() - lastCleanTime > 900000) {
            showRedState()
        } else {
            showCleanedState()
        }
        viewModel.refresh()
        // post defers refreshAds until the main thread has finished its current work, so ad
        // loading and the VPN prompt come after the resume steps.
        binding.root.post { refreshAds() }
    }

    override fun onDestroy() {
        // The prompt is dismissed before the activity goes away, so no dialog stays attached to a
        // destroyed window.
        vpnPromptDialog?.dismiss()
        super.onDestroy()
    }
}
