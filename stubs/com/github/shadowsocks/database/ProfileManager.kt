// Stand-in for the VPN core's ProfileManager (com.github.shadowsocks.database.ProfileManager): the
// profiles, kept as JSON in the core's own SharedPreferences (as the real core keeps them in its
// database), with ids 1, 2, 3… in the order they are created (never reused). getAllProfiles() lists
// them.
package com.github.shadowsocks.database

import android.content.Context
import com.github.shadowsocks.Core
import com.google.gson.Gson

object ProfileManager {
    private val prefs get() = Core.app.getSharedPreferences("vpn_core_profiles", Context.MODE_PRIVATE)

    fun getAllProfiles(): List<Profile> = Gson().fromJson(prefs.getString("profiles", "[]"), Array<Profile>::class.java).toList()

    fun createProfile(profile: Profile): Profile {
        profile.id = prefs.getLong("next_id", 1L)
        prefs.edit().putString("profiles", Gson().toJson(getAllProfiles() + profile)).putLong("next_id", profile.id + 1).apply()
        return profile
    }

    internal fun getProfile(id: Long): Profile? = getAllProfiles().firstOrNull { it.id == id }

    fun clear() {
        prefs.edit().remove("profiles").apply()
    }
}
