// Stand-in for the mobile ads SDK's native AdLoader (z3.d_2) and its builder d_2.a_2(context, adUnitId):
// g options, c on-loaded listener, e AdListener, a build. a(request) answers on the main looper with a
// plain NativeAd; every request succeeds.
package z3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd

class d_2 private constructor(
    private val adUnitId: String,
    val options: n4.b_2?,
    private val onLoaded: (NativeAd) -> Unit,
    private val listener: b_2?
) {
    fun a(request: e_2) {
        Log.d("AdLoader", "native ad requested for $adUnitId")
        Handler(Looper.getMainLooper()).post { onLoaded(NativeAd(listener)) }
    }

    class a_2(context: Context, private val adUnitId: String) {
        private var options: n4.b_2? = null
        private var onLoaded: ((NativeAd) -> Unit)? = null
        private var listener: b_2? = null

        fun g(options: n4.b_2) = apply { this.options = options }
        fun c(onLoaded: (NativeAd) -> Unit) = apply { this.onLoaded = onLoaded }
        fun e(listener: b_2) = apply { this.listener = listener }
        fun a() = d_2(adUnitId, options, checkNotNull(onLoaded) { "no native ad listener" }, listener)
    }
}
