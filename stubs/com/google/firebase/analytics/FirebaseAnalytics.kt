// Stand-in for Firebase Analytics: logEvent writes each event to the log and keeps its name in
// `events`, in order.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<String>()

    /**
     * Nothing is sent anywhere, unlike Firebase, which uploads events.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name ${params ?: ""}")
        events += name
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
