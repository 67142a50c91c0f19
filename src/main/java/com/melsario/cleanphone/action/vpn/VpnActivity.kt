/*
 * Drives a VPN connect and disconnect screen built around a spinning animation. A tap, or a launch
 * under the rules in onCreate, asks for VPN permission. When granted, a profile is chosen and a
 * ten-second spin starts while a Finish ad loads. When that ad loads or fails, the spin is
 * cancelled no earlier than three seconds after it started. The end of the spin toggles the
 * service, then shows the Finish ad or opens the result screen. The view model's busy flag stays
 * set for the whole spin and blocks new attempts and back presses, while the service callbacks
 * keep the app-wide vpnConnected flag in step.
 */
package com.melsario.cleanphone.action.vpn

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import util.AnalyticsEvents
import base.BaseActivity
import app.binding.ActivityVpnBinding
import app.binding.AdResultBinding
import app.clean.DeviceStatus
import vpn.VpnViewModel
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnActivity : BaseActivity(), ShadowsocksConnection.Callback {

    private lateinit var binding: ActivityVpnBinding
    val viewModel: VpnViewModel by viewModels()
    /**
     * Holds the current spin. A cancel from stopConnectAnimation still reaches onAnimationEnd, so
     * a cancelled spin toggles the connection just as a finished one does.
     */
    var animator: ObjectAnimator? = null
        private set
    /**
     * Start time of the last spin. 0 means no spin has started yet, which stopConnectAnimation
     * treats as starting now.
     */
    private var startTime: Long = 0L

    // Register VPN permission launcher
    private val permissionLauncher = registerForActivityResult(
        StartService()
    ) { denied ->
        if (denied) {
            // A true result only shows this toast and changes no state, so busy stays false and
            // another attempt is possible.
            Toast.makeText(this, "Permission denied to create a VPN service", Toast.LENGTH_SHORT).show()
        } else {
            // Ensure a proxy is selected, then start the animation (which kicks off connection)
            selectActiveProfile()
            startConnectAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate and bind data to the layout
        binding = ActivityVpnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewModel = viewModel
        setupViews()

        // Observe ad events for this screen
        AdManager.loadEvents.observe(this) { event ->
            when (event.adType) {
                AdType.Finish -> {
                    when (event.loadState) {
                        // Both a loaded and a failed Finish ad end the spin, so the toggle does
                        // not depend on the ad arriving.
                        AdLoadEvent.Loaded -> stopConnectAnimation()
                        AdLoadEvent.Failed -> stopConnectAnimation()
                        // Closing the Finish ad shown by showFinishAdOrResult leads to the result
                        // screen.
                        AdLoadEvent.Close -> openResultScreen()
                        else -> {}
                    }
                }

                AdType.VPN -> {
                    when (event.loadState) {
                        AdLoadEvent.Loaded -> {
                            // Only a NativeAd taken from the store is inflated into layoutAd,
                            // replacing any earlier ad, and only then is a show recorded with the
                            // limiter.
                            val ad = AdManager.AdDataStore.take(event.adType)
                            if (ad is NativeAd) {
                                val adBinding = AdResultBinding.inflate(layoutInflater)
                                adBinding.nativeAd = ad
                                AdManager.bindNativeAdWithMedia(adBinding, ad)
                                binding.layoutAd.removeAllViews()
                                binding.layoutAd.addView(adBinding.root)
                                AdManager.AdLimiter.recordShow(event.adType)
                            }
                        }

                        AdLoadEvent.Click -> {
                            // A click on the VPN ad empties the ad container.
                            binding.layoutAd.removeAllViews()
                        }

                        else -> {} // Ignore other events
                    }
                }

                else -> {} // Ignore other events
            }
        }
        // Preloads ads for this screen and the result screen. The Finish ad is requested
        // separately for each spin in startConnectAnimation.
        AdManager.loadAd(AdType.VPN)
        AdManager.loadAd(AdType.Result)

        // Without the connect extra, a launch still happens unless vpnConnected is set.
        val shouldConnect = intent.getBooleanExtra("connect", false)
        // With the extra set, vpnConnected is not consulted, and only a running spin prevents the
        // launch.
        if (shouldConnect) {
            // Start a connection attempt immediately
            if (viewModel.vpnState.busy.get().not()) {
                permissionLauncher.launch(null)
            }
        } else if (!MyApplication.vpnConnected && viewModel.vpnState.busy.get().not()) {
            permissionLauncher.launch(null)
        }
    }

    private fun setupViews() {
        // Bind the connection service callback
        ShadowsocksConnection(true).connect(this, this)

        // Set click listener on connect button
        binding.ivConnect.setOnClickListener {
            // Taps during a spin are ignored, since busy stays true until toggleConnection runs.
            if (viewModel.vpnState.busy.get().not())
                permissionLauncher.launch(null)
        }

        // Set click listener on shield button
        binding.ivShield.setOnClickListener {
            if (viewModel.vpnState.busy.get().not())
                permissionLauncher.launch(null)
        }

        // The finish message goes through onBackPressed, so it has no effect while a spin is
        // running.
        viewModel.stateMessage.observe(this) { message ->
            if (message == "finish") {
                onBackPressed()
            }
        }
    }

    /**
     * Runs when a spin ends. It flips the connection based on the view model's state rather than a
     * fresh service query, and it sets isConnected directly.
     */
    private fun toggleConnection() {
        binding.ivDisconnect.visibility = View.GONE
        if (viewModel.vpnState.isConnected.get()) {
            Core.stopService()
            viewModel.vpnState.isConnected.set(false)
        } else {
            // Connect time is recorded only when a connection is being started.
            DeviceStatus.recordVpnTime()
            Core.startService()
            viewModel.vpnState.isConnected.set(true)

            FirebaseAnalytics.getInstance(MyApplication.instance)
                .logEvent(
                    AnalyticsEvents.toggleEvent(),
                    null
                )
        }
        // busy is cleared before the ad or result screen appears, so back presses and new attempts
        // work again.
        viewModel.vpnState.busy.set(false)
        showFinishAdOrResult()
    }

    private fun showFinishAdOrResult() {
        // If no cached Finish ad is shown, the result screen opens at once; otherwise it opens on
        // the ad's Close event.
        val shown = AdManager.showCachedAd(AdType.Finish, this)
        if (shown.not()) {
            openResultScreen()
        }
    }

    /**
     * busy and startTime are set before the animator is built, so stopConnectAnimation measures
     * elapsed time from this point.
     */
    private fun startConnectAnimation() {
        AdManager.loadAd(AdType.Finish)
        startTime = System.currentTimeMillis()
        viewModel.vpnState.busy.set(true)
        binding.ivDisconnect.visibility = View.VISIBLE

        // The direction follows the state being left: -3600 degrees when disconnecting and 3600
        // when connecting, ten full turns either way.
        animator = if (viewModel.vpnState.isConnected.get()) {
            // Already connected: log the event and spin counter-clockwise
            FirebaseAnalytics.getInstance(MyApplication.instance)
                .logEvent(
                    AnalyticsEvents.restartEvent(),
                    null
                )
            ObjectAnimator.ofFloat(binding.ivDisconnect, "rotation", 0f, -3600f)
        } else {
            // Not connected yet: log the event and spin clockwise
            FirebaseAnalytics.getInstance(MyApplication.instance)
                .logEvent(
                    AnalyticsEvents.startEvent(),
                    null
                )
            ObjectAnimator.ofFloat(binding.ivDisconnect, "rotation", 0f, 3600f)
        }

        animator?.apply {
            // 3600 degrees over 10000 ms with a linear interpolator is one turn per second. If no
            // Finish ad event cancels the spin, the toggle follows after the full ten seconds plus
            // the 200 ms pause.
            duration = 10000 // 10 seconds
            interpolator = android.view.animation.LinearInterpolator()
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // When the spin ends, toggle the connection after a short pause
                    lifecycleScope.launch {
                        delay(200L)
                        toggleConnection()
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
    }

    private fun openResultScreen() {
        val intent = Intent(this, ResultActivity::class.java)
        // The extra is 4 when the view model shows connected after the toggle, and 5 otherwise.
        intent.putExtra("type", if (viewModel.vpnState.isConnected.get()) 4 else 5)
        startActivity(intent)
        finish()
    }

    /**
     * Copies a service state into both the global flag and the view model. Any state other than
     * Idle, Connected and Stopped leaves both unchanged.
     */
    private fun applyServiceState(state: BaseService.State) {
        when (state) {
            BaseService.State.Idle -> {
                MyApplication.vpnConnected = false
                viewModel.vpnState.isConnected.set(false)
            }

            BaseService.State.Connected -> {
                MyApplication.vpnConnected = true
                viewModel.vpnState.isConnected.set(true)
            }

            BaseService.State.Stopped -> {
                MyApplication.vpnConnected = false
                viewModel.vpnState.isConnected.set(false)
            }

            else -> {
                // Ignore other states
            }
        }
    }

    // ---------- connection callbacks ----------
    override fun onServiceConnected(service: IShadowsocksService) {
        val state = try {
            // The service reports its state as an index into BaseService.State values. A failed
            // remote call is treated as Idle.
            BaseService.State.values()[service.getState()]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        }
        applyServiceState(state)
    }

    /**
     * Only the global flag is updated here; the view model's connected state changes only through
     * toggleConnection and onServiceConnected.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        when (state) {
            BaseService.State.Idle, BaseService.State.Stopped -> MyApplication.vpnConnected = false
            BaseService.State.Connected -> MyApplication.vpnConnected = true
            else -> {}
        }
    }

    private fun selectActiveProfile() {
        // With no profiles, profile id 0 is selected. Otherwise one profile is picked at random,
        // so repeated connects may use different profiles.
        val profiles = ProfileManager.getAllProfiles()
        if (profiles.isNullOrEmpty()) {
            Core.switchProfile(0L)
        } else {
            profiles.shuffled().take(1).forEach {
                Core.switchProfile(it.id)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored during a spin so the pending toggle and ad flow are not cut short.
        if (viewModel.vpnState.busy.get())
            return
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops this screen's observer from the shared AdManager event stream.
        AdManager.loadEvents.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Called when the Finish ad loads or fails. An event 1200 ms after the start waits a full 3000
     * ms more and cancels at about 4200 ms, while one at 5000 ms cancels at once. A zero startTime
     * makes the elapsed time 0, so the delayed path runs.
     */
    private fun stopConnectAnimation() {
        if (startTime == 0L)
            startTime = System.currentTimeMillis()
        val elapsedMillis = System.currentTimeMillis() - startTime
        if (elapsedMillis > 3000L)
            animator?.cancel()
        else
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000L)
                animator?.cancel()
            }
    }
}
