/*
 * Broadcast receiver whose onReceive ignores every intent it is delivered.
 */
package app.clean

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 广播接受
 */
class JunkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
