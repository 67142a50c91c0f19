// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): initializeApp(context)
// initialises it, keeping the application context that the Remote Config stand-in reads its
// defaults with.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    var context: Context? = null
        private set

    fun initializeApp(context: Context) {
        this.context = context.applicationContext
    }
}
