// Stand-in for the mobile ads SDK's AdSize; BANNER is the standard 320x50 dp banner.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}
