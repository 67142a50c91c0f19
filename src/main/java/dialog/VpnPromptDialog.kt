/*
 * Shows the VPN prompt from DialogVpnBinding and routes its two buttons.
 */
package dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import app.binding.DialogVpnBinding

/**
 * The home screen's VPN prompt: Connect dismisses it and runs onConnect, Later only dismisses it.
 */
class VpnPromptDialog(context: Context, private val onConnect: () -> Unit) : AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogVpnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvConnect.setOnClickListener {
            // Dismissal comes first, so the prompt is already closing by the time onConnect runs.
            dismiss()
            onConnect()
        }
        binding.tvLater.setOnClickListener { dismiss() }
    }
}
