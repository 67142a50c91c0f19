/*
 * Routes to the junk result flow, with a scan animation shown first when needed. If JunkManager
 * still reports a total size of zero, the back image bounces while a full scan runs in the
 * activity's coroutine scope, and the screen forwards when the animation ends. Otherwise it
 * forwards at once. The "from" extra picks where it goes: JunkActivity for "main" or a missing
 * extra, CleanGuideActivity for any other value. Both paths finish this activity, so it never
 * stays on the back stack.
 */
package com.melsario.cleanphone.action.junk

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.binding.ActivityScanJunkBinding
import app.clean.JunkManager
import util.SizeFormatter
import util.DimensionUtils
import com.melsario.cleanphone.main.splash.CleanGuideActivity
import kotlinx.coroutines.launch

class ScanJunkActivity : BaseActivity() {

    private lateinit var binding: ActivityScanJunkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanJunkBinding.inflate(layoutInflater)
        val from = intent.getStringExtra("from") ?: "main"
        setContentView(binding.root)

        // A zero total is read as "not scanned yet", so a device that truly has no junk also sees
        // the animation.
        if (JunkManager.totalSize == 0L) {
            val animation = TranslateAnimation(0f, 0f, 0f, DimensionUtils.dpToPx(220f))
            animation.duration = 1000
            // Three repeats in REVERSE mode give four 1000 ms passes (down 220 dp, up, down, up),
            // so the image ends where it started after about 4 seconds.
            animation.repeatCount = 3
            animation.repeatMode = Animation.REVERSE
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                // Navigation waits on the animation timer, not on the scan, so a scan slower than
                // the animation is still running when this screen finishes.
                override fun onAnimationEnd(animation: Animation) {
                    if (from == "main") {
                        startActivity(Intent(this@ScanJunkActivity, JunkActivity::class.java))
                    } else {
                        startActivity(
                            Intent(
                                this@ScanJunkActivity,
                                CleanGuideActivity::class.java
                            )
                        )
                    }
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.ivScanBack.startAnimation(animation)

            // Run a scan only when no junk size has been computed yet
            lifecycleScope.launch {
                if (JunkManager.totalSizeText == SizeFormatter.format(0)) {
                    // Collecting with an empty body only drives the flow to completion; scan
                    // results are not read here.
                    JunkManager.scanAllJunk(true).collect {}
                }
            }
        } else {
            if (from == "main") {
                startActivity(Intent(this@ScanJunkActivity, JunkActivity::class.java))
            } else {
                startActivity(Intent(this@ScanJunkActivity, CleanGuideActivity::class.java))
            }
            finish()
        }
    }
}
