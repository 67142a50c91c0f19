// Stand-in for the mobile ads SDK's MobileAds (z3.m_2): a(context) initialises it. The stand-in has
// no network to set up, so it only logs the call.
package z3

import android.content.Context
import android.util.Log

object m_2 {
    fun a(context: Context) {
        Log.d("MobileAds", "initialised for ${context.packageName}")
    }
}
