// Stand-in for the VPN core (x2.c_2.a_5): q initialises it, v(id) selects a profile, t() starts and
// u() stops. The service is a state machine: start goes Connecting → Connected with the selected
// profile (→ Stopped when there is none), stop goes Stopping → Stopped; each step is posted on the
// main looper and reported to every connected z2.c_2 callback. No traffic is carried.
package x2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.a_2
import kotlin.reflect.KClass

class c_2 private constructor() {
    object a_5 {
        lateinit var app: Context
            private set
        lateinit var configureClass: KClass<out Any>
            private set
        var selectedId = 0L
            private set
        var state = a_2.Idle
            private set
        private var profileName: String? = null
        internal val callbacks = mutableListOf<z2.c_2.a_2>()
        internal val service = object : z2.a_2 {
            override fun getState() = state.ordinal
        }

        fun q(app: Context, configureClass: KClass<out Any>) {
            this.app = app
            this.configureClass = configureClass
        }

        fun t() = post {
            if (state != a_2.Idle && state != a_2.Stopped) return@post
            val profile = c3.b_2.a.getProfile(selectedId)
            change(a_2.Connecting, profile?.name, null)
            post {
                if (state != a_2.Connecting) return@post
                if (profile == null) change(a_2.Stopped, null, "No profile selected")
                else change(a_2.Connected, profile.name, null)
            }
        }

        fun u() = post {
            if (state != a_2.Connecting && state != a_2.Connected) return@post
            change(a_2.Stopping, profileName, null)
            post { change(a_2.Stopped, profileName, null) }
        }

        fun v(id: Long) {
            selectedId = id
        }

        private fun change(newState: a_2, name: String?, msg: String?) {
            state = newState
            profileName = name
            callbacks.toList().forEach { it.k(newState, name, msg) }
        }

        private fun post(step: () -> Unit) {
            Handler(Looper.getMainLooper()).post(step)
        }
    }
}
