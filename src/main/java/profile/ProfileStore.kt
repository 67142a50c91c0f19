/*
 * Passes clearing and adding of VPN server profiles to the VPN core's ProfileManager and keeps no
 * state of its own.
 */
package profile

import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager

/**
 * The VPN core's stored server profiles.
 */
object ProfileStore {
    fun clear() {
        ProfileManager.clear()
    }

    fun addProfile(profile: Profile) {
        ProfileManager.createProfile(profile)
    }
}
