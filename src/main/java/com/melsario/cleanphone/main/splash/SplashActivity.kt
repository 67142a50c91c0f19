/*
 * Shows a splash progress bar that climbs from 0 to 100 while the splash and main ads preload,
 * then moves on to the next screen. A splash-ad load event, whether loaded or failed, sets adDone,
 * cancels the slow phase-one animation and runs a one-second finish to 100. The cached ad is shown
 * after that finish, or when phase one ends first, unless adDone is already set. Closing the ad,
 * or having none to show, calls openNextScreen, which picks the screen from firstLaunch and
 * finishes this one.
 */
package com.melsario.cleanphone.main.splash

import base.BaseActivity
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.LoadData
import app.binding.ActivitySplashBinding
import app.clean.AdRemoteConfig
import app.clean.JunkManager
import splash.SplashViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import util.AnalyticsEvents
import util.LongPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModels()

    // Persisted flag for the first launch
    val firstLaunch: Boolean by LongPreference("firstLaunch", true)

    private lateinit var animator: ValueAnimator
    /**
     * Set once a splash load event takes over, so the phase-one end listener does not call showAd
     * a second time.
     */
    private var adDone = false

    override fun onBackPressed() {
        // Disable back press during splash screen
    }
    // Phase 1 Update (0-100%)
    private fun updateProgress(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        viewModel.progressModel.text = "${value.toInt()}%"
        binding.splashPb.progressValue = value
    }

    // Reacts to splash ad load events
    private fun onAdEvent(event: LoadData) {
        // Events for other ad types, such as the Main ad loaded in onCreate, are ignored here.
        if (event.adType == AdType.Splash) {
            when (event.loadState) {
                AdLoadEvent.Loaded -> completeProgress()
                AdLoadEvent.Failed -> completeProgress()
                AdLoadEvent.Close -> openNextScreen()
                else -> {}
            }
        }
    }

    // Shows the splash ad, or moves on when none is shown
    private fun showAd() {
        // launchWhenResumed suspends the block until the activity is resumed, so the ad is not
        // shown while the splash is in the background.
        lifecycleScope.launchWhenResumed {
            val shown = AdManager.showCachedAd(AdType.Splash, this@SplashActivity)
            if (!shown) {
                // If ad fails to show or not ready, move to next screen
                openNextScreen()
            }
        }
    }

    private fun openNextScreen() {
        // A first launch goes to the junk scan with from=splash; later launches go straight to
        // MainActivity.
        if (firstLaunch) {
            startActivity(Intent(this, ScanJunkActivity::class.java).apply {
                putExtra("from", "splash")
            })
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    private fun completeProgress() {
        // Set before cancel, because cancel makes phase one fire onAnimationEnd, and that listener
        // must see adDone as true to skip its own showAd.
        adDone = true
        animator.cancel()
        // Runs from the bar's current value to 100; for example, from 40 it covers 40 to 100 in
        // 1000 ms.
        val completeAnim = ObjectAnimator.ofFloat(binding.splashPb.progressValue, 100f)
        completeAnim.duration = 1000
        completeAnim.addUpdateListener { updateProgressAfterAd(it) }
        completeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                showAd()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        completeAnim.start()
    }

    // Phase 2 Update (current value to 100%)
    private fun updateProgressAfterAd(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        viewModel.progressModel.text = "${value.toInt()}%"
        binding.splashPb.progressValue = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivitySplashBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        setContentView(binding.root)

        // Launch analytics event
        if (!MyApplication.launchEventSent) {
            FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(
                AnalyticsEvents.appLaunch(), null
            )
        }
        // Set on both branches, so later splash instances skip the launch event while this flag
        // stays true.
        MyApplication.launchEventSent = true

        // Scan installed apps in background
        GlobalScope.launch(Dispatchers.Default) {
            // Runs in GlobalScope on the Default dispatcher, so the scan is not tied to this
            // activity and keeps running after finish.
            JunkManager.scanInstalledApps()
        }

        AdRemoteConfig.init()

        // Phase 1 Animation (0 to 100%)
        val duration = if (firstLaunch) 15000L else 12000L
        // Phase one spans 15000 ms on a first launch and 12000 ms otherwise, which is the longest
        // wait before showAd is called without a load event.
        animator = ObjectAnimator.ofFloat(0f, 100f)
        animator.duration = duration
        animator.addUpdateListener { updateProgress(it) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (!adDone) {
                    showAd()
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()

        // Observe ad load events
        AdManager.loadEvents.observe(this) { event ->
            onAdEvent(event)
        }

        // Preload Ads
        AdManager.loadAd(AdType.Splash)
        // Only the Splash ad drives this screen; the Main ad is loaded ahead, and its events do
        // not pass the type check in onAdEvent.
        AdManager.loadAd(AdType.Main)
    }
}
