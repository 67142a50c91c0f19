/*
 * Binds callers to a CleanSyncAdapter's binder, building the adapter lazily on the first bind and
 * reusing it after that.
 */
package com.melsario.cleanphone.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import sync.CleanSyncAdapter

class CleanAccountService : Service() {

    private val syncAdapter by lazy { CleanSyncAdapter(this) }

    override fun onBind(intent: Intent?): IBinder = syncAdapter.syncAdapterBinder
}
