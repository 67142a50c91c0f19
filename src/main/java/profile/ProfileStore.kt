package profile

import com.github.shadowsocks.database.Profile

/**
 * The VPN core's stored server profiles.
 */
object ProfileStore {
    fun clear() {
        c3.b_2.a.clear()
    }

    fun addProfile(profile: Profile) {
        c3.b_2.a.createProfile(profile)
    }
}
