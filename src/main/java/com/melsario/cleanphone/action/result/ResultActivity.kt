/*
 * Shows the completion screen after a cleaning or VPN action, chosen by the integer "type" extra.
 * It also offers shortcut cards to the other actions and a slot for a native ad. onCreate inflates
 * the layout, wires the cards, binds CleanerViewModel and registers both observers before it
 * requests the Result ad, so a completed load reaches onAdEvent. Each card except the info card,
 * and the back action, starts another screen and finishes this one; back always leads to
 * MainActivity.
 */
package com.melsario.cleanphone.action.result

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ads.AdManager
import app.ads.LoadData
import util.AnalyticsEvents
import base.BaseActivity
import app.binding.ActivityResultBinding
import app.binding.AdResultBinding
import cleaner.viewmodel.CleanerViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType

class ResultActivity : BaseActivity() {

    private lateinit var binding: ActivityResultBinding
    private val viewModel: CleanerViewModel by viewModels()

    /**
     * Each type hides the card that would repeat the action just done, logs one analytics event,
     * sets the title and hands a label to populateCards.
     */
    private fun setupViews() {
        binding.infoItem.root.setOnClickListener {
            openStorePage()
        }

        // ScanJunkActivity gets no "from" extra here, so it falls back to "main" and forwards to
        // JunkActivity.
        binding.fourthItem.root.setOnClickListener {
            AdManager.loadAd(AdType.Finish)
            startActivity(Intent(this@ResultActivity, ScanJunkActivity::class.java))
            finish()
        }

        binding.secondItem.root.setOnClickListener {
            startActivity(Intent(this@ResultActivity, BoostActivity::class.java))
            finish()
        }
        // The card hidden for type 2 below is this one, matching the extra it passes. Likewise the
        // third card passes 3 and is hidden for type 3.
        binding.firstItem.root.setOnClickListener {
            val intent = Intent(this@ResultActivity, BoostActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
            finish()
        }
        binding.thirdItem.root.setOnClickListener {
            val intent = Intent(this@ResultActivity, BoostActivity::class.java)
            intent.putExtra("type", 3)
            startActivity(intent)
            finish()
        }

        binding.fifthItem.root.setOnClickListener {
            FirebaseAnalytics.getInstance(MyApplication.instance)
                .logEvent(AnalyticsEvents.vpnClick(), null)
            AdManager.loadAd(AdType.Finish)
            startActivity(Intent(this@ResultActivity, VpnActivity::class.java))
            finish()
        }

        // This can hide the VPN card before the type switch, and type 5 below turns it back on
        // regardless.
        if (!MyApplication.instance.isShowVpn || MyApplication.vpnConnected)
            binding.fifthItem.root.visibility = View.GONE

        // A missing extra defaults to 0, so the screen falls back to the junk result. An unknown
        // type hides nothing, leaves the title unset and passes an empty label.
        val type = intent.getIntExtra("type", 0)
        val textContent = when (type) {
            0 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.junkClean(), null)
                binding.fourthItem.root.visibility = View.GONE
                binding.titleView.setText(R.string.result_junk)
                "Junk Clean"
            }

            1 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.boost(), null)
                binding.secondItem.root.visibility = View.GONE
                binding.titleView.setText(R.string.result_boost)
                "Boost"
            }

            2 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.batterySaver(), null)
                binding.firstItem.root.visibility = View.GONE
                binding.titleView.setText(R.string.result_battery)
                "Battery Saver"
            }

            3 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.cpuCooler(), null)
                binding.thirdItem.root.visibility = View.GONE
                binding.titleView.setText(R.string.result_cpu)
                "CPU Cooler"
            }

            4 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.vpnConnected(), null)
                binding.fifthItem.root.visibility = View.GONE
                binding.titleView.setText(R.string.result_vpn)
                "Connected"
            }

            5 -> {
                FirebaseAnalytics.getInstance(MyApplication.instance)
                    .logEvent(AnalyticsEvents.vpnDisconnected(), null)
                // This overrides the hiding done above, so the VPN card stays offered after a
                // disconnect even when vpnConnected or isShowVpn would hide it.
                binding.fifthItem.root.visibility = View.VISIBLE
                binding.viewDivider.setBackgroundResource(R.drawable.background_home_red)
                binding.titleView.setText(R.string.result_vpn_disconnect)
                "Disconnected"
            }

            else -> ""
        }
        viewModel.populateCards(textContent)
    }

    /**
     * Any exception, such as no app able to handle the store link, is swallowed, and the user
     * stays on this screen.
     */
    private fun openStorePage() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.melsario.cleanphone")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Only the exact string "finish" acts. It goes through onBackPressed, so it leads to
     * MainActivity rather than simply closing.
     */
    private fun onFinishEvent(action: String?) {
        if (action == "finish") {
            onBackPressed()
        }
    }

    private fun onAdEvent(event: LoadData) {
        // loadEvents is shared by all ad types, so events for other types are dropped here.
        if (event.adType != AdType.Result) return
        when (event.loadState) {
            AdLoadEvent.Loaded -> {
                val ad = AdManager.AdDataStore.take(event.adType)
                // Only a NativeAd is rendered; any other object from the store is not shown.
                if (ad is NativeAd) {
                    val nativeAdBind = AdResultBinding.inflate(layoutInflater)
                    nativeAdBind.nativeAd = ad
                    AdManager.bindNativeAdWithMedia(nativeAdBind, ad)
                    // Clearing first keeps a second Loaded event from stacking two ad views.
                    binding.adLayout.removeAllViews()
                    binding.adLayout.addView(nativeAdBind.root)
                    // The show is recorded only after the view has been added.
                    AdManager.AdLimiter.recordShow(event.adType)
                }
            }

            AdLoadEvent.Click -> {
                // A click on the ad clears the slot, so that ad does not stay on screen.
                binding.adLayout.removeAllViews()
            }

            else -> {}
        }
    }

    /**
     * Back never returns to the screen that opened this one; it restarts MainActivity and closes
     * this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        binding.viewData = viewModel
        viewModel.finishEvent.observe(this) { event -> onFinishEvent(event) }
        AdManager.loadEvents.observe(this) { event -> onAdEvent(event) }
        // Requested after the observers are attached, so the Loaded event can be delivered to
        // onAdEvent.
        AdManager.loadAd(AdType.Result)
    }

    override fun onDestroy() {
        // Drops every observer this activity registered on the shared ad event stream before
        // teardown.
        AdManager.loadEvents.removeObservers(this)
        super.onDestroy()
    }
}
