// Stand-in for the mobile ads SDK's MobileAds. The stand-in has no network to set up, so initialize
// only logs the call.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    fun initialize(context: Context) {
        Log.d("MobileAds", "initialised for ${context.packageName}")
    }
}
