// Stand-in for the VPN core's service connection (z2.c_2). b(context, callback) connects: the callback
// gets p(service) on the main looper, then k(state, profileName, message) on every state change, until
// the context (when it has a lifecycle) is destroyed, as the system unbinds a destroyed activity.
package z2

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class c_2(val listenForDeath: Boolean) {
    interface a_2 {
        fun p(service: z2.a_2)
        fun k(state: com.github.shadowsocks.bg.a_2, profileName: String?, msg: String?)
    }

    fun b(context: Context, callback: a_2) {
        x2.c_2.a_5.callbacks += callback
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                x2.c_2.a_5.callbacks -= callback
            }
        })
        Handler(Looper.getMainLooper()).post { callback.p(x2.c_2.a_5.service) }
    }
}
