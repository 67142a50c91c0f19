/*
 * Shows the widget offer from DialogWidgetBinding. Either button closes the dialog, and the right
 * button first asks the launcher to pin the clean widget.
 */
package dialog

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import app.binding.DialogWidgetBinding
import com.melsario.cleanphone.widget.cleanWidget

/**
 * Offers the clean widget: the right button asks the launcher to pin it (Android 8.0 and later
 * can), Later only dismisses.
 */
class FeedbackDialog(context: Context) : AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvLater.setOnClickListener { dismiss() }
        binding.tvRight.setOnClickListener {
            // Below Android 8.0 the button only dismisses. No callback intent is passed, so
            // nothing reports back whether the widget was actually placed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppWidgetManager.getInstance(context)
                    .requestPinAppWidget(ComponentName(context, cleanWidget::class.java), null, null)
            }
            dismiss()
        }
    }
}
