// Stand-in for Firebase Remote Config. There is no config server here: the values served are the
// defaults the app ships (setDefaultsAsync reads its <defaultsMap> XML), and fetchAndActivate()
// completes at once with them active. getString, getBoolean and getLong read them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    /**
     * No fetch here obeys the interval, unlike Firebase.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val context = checkNotNull(FirebaseApp.context) { "FirebaseApp is not initialised (FirebaseApp.initializeApp)" }
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "key" -> key = parser.nextText()
                    "value" -> values[key ?: continue] = parser.nextText()
                }
            }
        }
        return Task(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Task(true)

    fun getString(key: String): String = values[key] ?: ""

    /**
     * Only "true", in any case, is true here; Firebase also accepts "1", "yes", "on" and similar.
     */
    fun getBoolean(key: String): Boolean = values[key].toBoolean()

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    companion object {
        val instance = FirebaseRemoteConfig()
    }
}
