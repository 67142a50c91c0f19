// Stand-in for the VPN core's ProfileManager (c3.b_2.a): the profiles, kept in memory, with ids
// 1, 2, 3… in the order they are created (never reused). e() lists them.
package c3

import com.github.shadowsocks.database.Profile

class b_2 private constructor() {
    object a {
        private val profiles = ArrayList<Profile>()
        private var nextId = 1L

        fun e(): List<Profile> = profiles.toList()

        fun createProfile(profile: Profile): Profile {
            profile.id = nextId++
            profiles += profile
            return profile
        }

        internal fun getProfile(id: Long): Profile? = profiles.firstOrNull { it.i() == id }

        fun clear() {
            profiles.clear()
        }
    }
}
