/*
 * Receives broadcasts and ignores them: onReceive returns without reading the context or the
 * intent.
 */
package com.melsario.cleanphone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class JunkCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 空实现
    }
}
