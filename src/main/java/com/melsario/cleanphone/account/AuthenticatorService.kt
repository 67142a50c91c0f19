package com.melsario.cleanphone.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import sync.AccountAuthenticator

class AuthenticatorService : Service() {
    private lateinit var adapter: AccountAuthenticator

    /**
     * The system runs onCreate before onBind, so the lateinit adapter is set by then.
     */
    override fun onBind(intent: Intent?): IBinder = adapter.iBinder

    override fun onCreate() {
        super.onCreate()
        adapter = AccountAuthenticator(this)
    }

}
