package com.melsario.cleanphone.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import sync.AccountAuthenticator

class AuthenticatorService : Service() {
    private lateinit var authenticator: AccountAuthenticator

    /**
     * The system runs onCreate before onBind, so the lateinit authenticator is set by then.
     */
    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAuthenticator(this)
    }

}
