/*
 * Guide screen that hands its layout to CleanGuideViewModel and waits for that model to report a
 * destination string. When a result arrives, it logs an analytics event, opens either MainActivity
 * or CleanActivity, and closes itself. The title shows the scanned junk size once JunkManager has
 * finished a scan; otherwise it shows an invented size.
 */
package com.melsario.cleanphone.main.splash

import base.BaseActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.JunkGuideBinding
import app.clean.JunkManager
import app.guide.CleanGuideViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.junk.CleanActivity
import util.AnalyticsEvents
import util.SizeFormatter
import java.util.concurrent.ThreadLocalRandom

class CleanGuideActivity : BaseActivity() {
    val viewModel: CleanGuideViewModel by viewModels()
    private lateinit var binding: JunkGuideBinding

    /**
     * Only the exact string "finish" leads to MainActivity; every other value opens CleanActivity.
     * Both branches call finish(), so back navigation does not return to the guide.
     */
    private fun onGuideFinished(destination: String) {
        if (destination == "finish") {
            FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.guideFinish(), null)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            FirebaseAnalytics.getInstance(MyApplication.instance).logEvent(AnalyticsEvents.guideClean(), null)
            startActivity(Intent(this, CleanActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JunkGuideBinding.inflate(layoutInflater)
        // Assigning presenter lets the layout's data-binding expressions call into the view model.
        binding.presenter = viewModel
        setContentView(binding.root)
        // Passing this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle.
        viewModel.guideResult().observe(this) { this.onGuideFinished(it) }
        // Without a finished scan, show a random size between 211 and 566 MB
        val titleText: String = if (JunkManager.isScanFinished) {
            JunkManager.totalSizeText
        } else {
            // The upper bound 567 is exclusive. For example, 300 gives 300 × 1024 × 1024 =
            // 314,572,800 bytes, computed as a Long before formatting.
            SizeFormatter.format((ThreadLocalRandom.current().nextInt(211, 567) * 1024L * 1024L))
        }

        binding.titleText.text = titleText
    }
}
