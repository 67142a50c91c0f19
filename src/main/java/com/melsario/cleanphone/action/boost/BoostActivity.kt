/*
 * Runs a seven-second scan animation for one of three modes picked by the "type" extra, records
 * that mode's timestamp and adjusts DeviceStatus, then hands over to ResultActivity. When the
 * animation ends and 200 ms pass, tryShowResult shows a cached Finish ad if one exists, or else
 * opens the result at once. If an ad is shown, the Finish ad's Close event from
 * AdManager.loadEvents opens the result instead. MyApplication.instance.timerRunning is shared
 * between these paths: Loaded, Failed and a shown ad set it to false, and Close opens the result
 * only while it is false.
 */
package com.melsario.cleanphone.action.boost

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.LoadData
import app.binding.ActivityBoostBinding
import app.clean.DeviceStatus
import app.clean.NotificationHelper
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BoostActivity : BaseActivity() {

    private lateinit var binding: ActivityBoostBinding
    /**
     * Defaults to 1 when the extra is missing, and is passed on unchanged to ResultActivity.
     */
    private var type = 1
    private lateinit var scanAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1 = boost, 2 = battery, 3 = cpu
        type = intent.getIntExtra("type", 1)
        // Any value other than 1, 2 or 3 matches no branch, so the layout's default text and icon
        // stay and no timestamp is recorded.
        when(type) {
            1 -> {
                DeviceStatus.decreaseCleanFactor()
                NotificationHelper.boostTime = System.currentTimeMillis()
                binding.tvScan.setText(R.string.boost_boost)
                binding.ivIcon.setImageResource(R.drawable.boost_boost)
            }
            3 -> {
                NotificationHelper.cpuTime = System.currentTimeMillis()
                binding.tvScan.setText(R.string.boost_cpu)
                binding.ivIcon.setImageResource(R.drawable.boost_cpu)
            }
            2 -> {
                DeviceStatus.increaseBoostFactor()
                NotificationHelper.batteryTime = System.currentTimeMillis()
                binding.tvScan.setText(R.string.boost_battery)
                binding.ivIcon.setImageResource(R.drawable.boost_battery)
            }
        }

        // 360 × 7 = 2520 degrees over 7000 ms gives one full turn per second.
        val animator = ObjectAnimator.ofFloat(binding.ivScan, "rotation",0f,360f * 7)
        scanAnimator = animator
        scanAnimator.duration = 7000
        scanAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    delay(200)
                    tryShowResult()
                }}
            override fun onAnimationCancel(animation: Animator) {}
        })

        // Posting defers the start to a later pass of the main thread's queue, after onCreate
        // returns.
        binding.tvScan.post{
            animator.start()
        }
        // Observing with this activity as owner ties delivery to its lifecycle; onAdEvent ignores
        // every ad type except Finish.
        AdManager.loadEvents.observe(this){
            onAdEvent(this, it)
        }
        // Both ads are requested now, so a Finish ad may already be cached when the animation
        // ends.
        AdManager.loadAd(AdType.Finish)
        AdManager.loadAd(AdType.Result)
    }

    private fun onAdEvent(activity: BoostActivity, e: LoadData) {
        when (e.adType) {
            AdType.Finish -> {
                when (e.loadState) {
                    AdLoadEvent.Loaded -> {
                        MyApplication.instance.timerRunning = false
                    }
                    AdLoadEvent.Failed -> {
                        MyApplication.instance.timerRunning = false
                    }
                    AdLoadEvent.Close -> {
                        // After the result opens, Finish is loaded again so that a fresh ad is
                        // cached for the next use.
                        if (!MyApplication.instance.timerRunning) {
                            activity.lifecycleScope.launch {
                                activity.openResult()
                                AdManager.loadAd(AdType.Finish)
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Left empty so Back cannot leave the screen while the scan runs.
     */
    override fun onBackPressed() {
    }

    fun tryShowResult() {
        // A false result means no ad was shown, so the result opens immediately; otherwise it
        // waits for the ad's Close event.
        if (!AdManager.showCachedAd(AdType.Finish, this)) {
            openResult()
        } else {
            MyApplication.instance.timerRunning = false
        }
    }

    fun openResult() {
        Intent(this, ResultActivity::class.java).also {
            it.putExtra("type", type)
            startActivity(it)
            // Removing the observers before finish keeps a later Close event from calling
            // openResult a second time.
            AdManager.loadEvents.removeObservers(this)
            finish()
        }
    }
}
