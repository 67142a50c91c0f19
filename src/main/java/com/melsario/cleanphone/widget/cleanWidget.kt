/*
 * Refreshes each widget instance that the system asks to update by passing its id to
 * WidgetUpdater; adding the first instance or removing the last does nothing.
 */
package com.melsario.cleanphone.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import widgetutil.WidgetUpdater

class cleanWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, mgr: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetUpdater.updateWidget(context, mgr, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }
}
