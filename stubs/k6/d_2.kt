// Stand-in for Firebase's FirebaseApp (k6.d_2): p(context) initialises it, keeping the application
// context that the Remote Config stand-in reads its defaults with.
package k6

import android.content.Context

object d_2 {
    var context: Context? = null
        private set

    fun p(context: Context) {
        this.context = context.applicationContext
    }
}
