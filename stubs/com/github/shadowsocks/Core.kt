// Stand-in for the VPN core (com.github.shadowsocks.Core): init initialises it, switchProfile(id)
// selects a profile, startService() starts and stopService() stops. The service is a state machine:
// start goes Connecting → Connected with the selected profile (→ Stopped when there is none), stop
// goes Stopping → Stopped; each step is posted on the main looper and reported to every connected
// ShadowsocksConnection callback. No traffic is carried.
package com.github.shadowsocks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import kotlin.reflect.KClass

object Core {
    lateinit var app: Context
        private set
    lateinit var configureClass: KClass<out Any>
        private set
    var selectedId = 0L
        private set
    var state = BaseService.State.Idle
        private set
    private var profileName: String? = null
    internal val callbacks = mutableListOf<ShadowsocksConnection.Callback>()
    internal val service = object : IShadowsocksService {
        override fun getState() = state.ordinal
    }

    fun init(app: Context, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
    }

    fun startService() = post {
        if (state != BaseService.State.Idle && state != BaseService.State.Stopped) return@post
        val profile = ProfileManager.getProfile(selectedId)
        change(BaseService.State.Connecting, profile?.name, null)
        post {
            if (state != BaseService.State.Connecting) return@post
            if (profile == null) change(BaseService.State.Stopped, null, "No profile selected")
            else change(BaseService.State.Connected, profile.name, null)
        }
    }

    fun stopService() = post {
        if (state != BaseService.State.Connecting && state != BaseService.State.Connected) return@post
        change(BaseService.State.Stopping, profileName, null)
        post { change(BaseService.State.Stopped, profileName, null) }
    }

    /**
     * The real Core.switchProfile also saves the id in its settings store and returns the profile,
     * creating one when the id is unknown; here the id is only held in memory.
     */
    fun switchProfile(id: Long) {
        selectedId = id
    }

    private fun change(newState: BaseService.State, name: String?, msg: String?) {
        state = newState
        profileName = name
        callbacks.toList().forEach { it.stateChanged(newState, name, msg) }
    }

    private fun post(step: () -> Unit) {
        Handler(Looper.getMainLooper()).post(step)
    }
}
