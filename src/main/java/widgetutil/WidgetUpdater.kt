/*
 * Builds the clean widget's views and pushes them to the widget, so that tapping the widget opens
 * the app.
 */
package widgetutil

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.melsario.cleanphone.R
import com.melsario.cleanphone.main.splash.NotSplashActivity

object WidgetUpdater {
    /**
     * Puts the widget layout on one widget id; a tap anywhere on it opens NotSplashActivity with
     * fromTo=widget.
     */
    fun updateWidget(context: Context, mgr: AppWidgetManager, appWidgetId: Int) {
        val intent = Intent(context, NotSplashActivity::class.java).apply {
            // NEW_TASK is needed because the launch comes from the home screen, outside any
            // activity task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fromTo", "widget")
        }
        // Using the widget id as the request code gives each widget its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes that intent's extras, and FLAG_IMMUTABLE prevents the
        // receiver from altering them.
        val pendingIntent = PendingIntent.getActivity(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(context.packageName, R.layout.widget_clean)
        views.setOnClickPendingIntent(R.id.layout_root, pendingIntent)
        mgr.updateAppWidget(appWidgetId, views)
    }
}
