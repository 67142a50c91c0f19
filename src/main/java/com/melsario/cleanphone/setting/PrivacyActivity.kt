/*
 * Shows the privacy policy or the terms of service in a web view, chosen by the "type" intent
 * extra, and closes itself when the view model emits a "finish" event.
 */
package com.melsario.cleanphone.setting

import android.os.Bundle
import androidx.activity.viewModels
import app.binding.ActivityPrivacyBinding
import app.privacy.PrivacyViewModel

class PrivacyActivity : base.BaseActivity() {
    private lateinit var binding: ActivityPrivacyBinding
    val viewModel by viewModels<PrivacyViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra defaults to 0, so the privacy policy is shown unless a nonzero type is
        // passed.
        val title = if (intent.getIntExtra("type", 0) == 0) {
            binding.webView.loadUrl("https://docs.example/privacy/")
            "Privacy Policy"
        } else {
            binding.webView.loadUrl("https://docs.example/terms/")
            "Terms of Service"
        }
        viewModel.setTitle(title)
        binding.viewModel = viewModel
        // Observed with the activity as lifecycle owner, and any event string other than "finish"
        // is ignored.
        viewModel.events.observe(this, ::onViewModelEvent)
    }

    private fun onViewModelEvent(event: String) {
        when (event) {
            "finish" -> {
                this.onBackPressed()
            }
        }
    }
}
