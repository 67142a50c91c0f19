/*
 * Hands the system a JunkSyncAdapter binder; the adapter is built from the application context in
 * onCreate, which the system runs before onBind.
 */
package com.melsario.cleanphone.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import sync.JunkSyncAdapter

class JunkAccountService : Service() {
    private lateinit var adapter: JunkSyncAdapter

    override fun onBind(intent: Intent?): IBinder = adapter.syncAdapterBinder

    override fun onCreate() {
        super.onCreate()
        adapter = JunkSyncAdapter(applicationContext)
    }
}
