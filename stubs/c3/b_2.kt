// Stand-in for the VPN core's ProfileManager (c3.b_2.a): the profiles, kept as JSON in the core's own
// SharedPreferences (as the real core keeps them in its database), with ids 1, 2, 3… in the order they
// are created (never reused). e() lists them.
package c3

import android.content.Context
import com.github.shadowsocks.database.Profile
import com.google.gson.Gson

class b_2 private constructor() {
    object a {
        private val prefs get() = x2.c_2.a_5.app.getSharedPreferences("vpn_core_profiles", Context.MODE_PRIVATE)

        fun e(): List<Profile> = Gson().fromJson(prefs.getString("profiles", "[]"), Array<Profile>::class.java).toList()

        fun createProfile(profile: Profile): Profile {
            profile.id = prefs.getLong("next_id", 1L)
            prefs.edit().putString("profiles", Gson().toJson(e() + profile)).putLong("next_id", profile.id + 1).apply()
            return profile
        }

        internal fun getProfile(id: Long): Profile? = e().firstOrNull { it.i() == id }

        fun clear() {
            prefs.edit().remove("profiles").apply()
        }
    }
}
