// Stand-in for the VPN core's service connection
// (com.github.shadowsocks.aidl.ShadowsocksConnection). connect(context, callback) connects: the
// callback gets onServiceConnected(service) on the main looper, then stateChanged(state,
// profileName, message) on every state change, until the context (when it has a lifecycle) is
// destroyed, as the system unbinds a destroyed activity.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

/**
 * listenForDeath is never read here, so no service death is reported, unlike the real connection.
 */
class ShadowsocksConnection(val listenForDeath: Boolean) {
    interface Callback {
        fun onServiceConnected(service: IShadowsocksService)
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
    }

    fun connect(context: Context, callback: Callback) {
        Core.callbacks += callback
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                Core.callbacks -= callback
            }
        })
        Handler(Looper.getMainLooper()).post { callback.onServiceConnected(Core.service) }
    }
}
