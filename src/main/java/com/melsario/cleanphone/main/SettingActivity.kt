/*
 * Settings screen that wires five tappable views to privacy, terms, rate, share and back actions.
 * onCreate inflates the binding, then attaches each handler as a method reference. Privacy and
 * terms both open PrivacyActivity, and terms also passes a "type" extra. Rate opens the app's
 * store page through an ACTION_VIEW link. Share sends the same link as plain text through a system
 * chooser.
 */
package com.melsario.cleanphone.main

import base.BaseActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.binding.ActivitySettingBinding
import com.melsario.cleanphone.setting.PrivacyActivity

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    /**
     * The unused View parameter lets this method match View.OnClickListener, so onCreate can pass
     * it as a method reference; the other click handlers follow the same pattern.
     */
    private fun onShareClick(v: View) {
        shareApp()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun openPlayStore() {
        // Any exception from startActivity, such as no app being able to open the link, is
        // swallowed, so the settings screen stays open.
        try {
            val appUri = Uri.parse("https://play.google.com/store/apps/details?id=com.melsario.cleanphone")
            val playIntent = Intent(Intent.ACTION_VIEW).apply {
                data = appUri
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(playIntent)
        } catch (ignored: Exception) {
        }
    }

    private fun shareApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melsario.cleanphone")
        // Wrapping the intent in a chooser makes the system list the apps that accept plain text
        // instead of using a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "To:"))
    }

    private fun openPrivacyPolicy(v: View) {
        startActivity(Intent(this, PrivacyActivity::class.java))
    }

    private fun openTerms(v: View) {
        val intent = Intent(this, PrivacyActivity::class.java)
        // Terms and privacy open the same activity; this path differs only by a "type" extra of 1,
        // which openPrivacyPolicy never sets.
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    private fun onRateClick(v: View) {
        openPlayStore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Binding is lateinit, so it must be inflated and set as content before these listeners
        // are attached.
        binding.cardPrivacy.setOnClickListener(this::openPrivacyPolicy)
        binding.cardTerms.setOnClickListener(this::openTerms)
        binding.cardRate.setOnClickListener(this::onRateClick)
        binding.cardShare.setOnClickListener(this::onShareClick)
        binding.ivBack.setOnClickListener(this::onBackClick)
    }
}
