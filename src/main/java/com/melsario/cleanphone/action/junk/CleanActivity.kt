/*
 * Spins an icon counter-clockwise for three seconds while JunkManager.cleanJunk is called, then
 * opens ResultActivity with the incoming "type" extra. When the animation ends and 200 ms pass,
 * tryShowResult shows a cached Finish ad if one exists, or else opens the result directly. If an
 * ad is shown, its Close event from AdManager.loadEvents opens the result. Unlike the boost
 * screen, this does not check timerRunning, and the observers are removed in onDestroy.
 */
package com.melsario.cleanphone.action.junk

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.LoadData
import app.binding.ActivityCleanBinding
import app.clean.JunkManager
import app.clean.NotificationHelper
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CleanActivity : BaseActivity() {

    lateinit var binding : ActivityCleanBinding
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCleanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        NotificationHelper.cleanTime = System.currentTimeMillis()
        // Defaults to 0 when absent and is forwarded to ResultActivity as it is.
        type = intent.getIntExtra("type", 0)
        // -1800 degrees over 3000 ms is five counter-clockwise turns, or 600 degrees per second.
        val animator = ObjectAnimator.ofFloat(binding.ivClean, "rotation", 0f, -1800f)
        animator.duration = 3000
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    delay(200)
                    tryShowResult()
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
        })
        animator.start()
        setupAds()
    }

    private fun setupAds() {
        JunkManager.cleanJunk()
        AdManager.loadEvents.observe(this){
            onAdEvent(this, it)
        }
        AdManager.loadAd(AdType.Finish)
    }

    private fun onAdEvent(activity: CleanActivity, e: LoadData) {
        when (e.adType) {
            AdType.Finish -> {
                when (e.loadState) {
                    // Every Close of a Finish ad opens the result, with no other condition.
                    AdLoadEvent.Close -> {
                        activity.openResult()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Left empty so Back is ignored during the clean animation.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Clears this activity's observers on loadEvents, including when the activity finishes
        // after openResult.
        AdManager.loadEvents.removeObservers(this)
        super.onDestroy()
    }

    fun tryShowResult() {
        if (!AdManager.showCachedAd(AdType.Finish, this)) {
            openResult()
        }
    }

    private fun openResult() {
        Intent(this, ResultActivity::class.java).also {
            it.putExtra("type", type)
            startActivity(it)
            finish()
        }
    }
}
