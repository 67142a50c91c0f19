// Stand-in for the mobile ads SDK's banner AdView (z3.h_2), an adview.AdContainerView: b(request)
// answers on the main looper with a plain banner (l, loaded) that a screen puts on view through
// render()/show(); a tap on it reports N (clicked). c() drops any banner the view holds.
package z3

import adview.AdContainerView
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

class h_2(context: Context) : AdContainerView(context) {
    var adUnitId: String? = null
    var adListener: b_2? = null
    private var adSize: f_2? = null

    fun setAdSize(size: f_2) {
        adSize = size
    }

    fun c() {
        content = null
        removeAllViews()
    }

    fun b(request: e_2) {
        val size = checkNotNull(adSize) { "The ad size must be set before b(request)" }
        checkNotNull(adUnitId) { "The ad unit id must be set before b(request)" }
        Handler(Looper.getMainLooper()).post {
            val ad = NativeAd(adListener)
            content = TextView(context).apply {
                text = "${ad.c()} · ${ad.b()}"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD))
                minHeight = (size.height * resources.displayMetrics.density).toInt()
                setOnClickListener { ad.performClick() }
            }
            adListener?.l()
        }
    }
}
