// Stand-in for the mobile ads SDK's InterstitialAd (j4.a_2): a_2.a(context, adUnitId, request, callback)
// answers on the main looper with an ad (b, loaded); b(callback) sets its full-screen callback; d(activity)
// shows it, reporting e (shown) and then b (dismissed) on the main looper.
package j4

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import z3.e_2
import z3.j_2

class a_2 private constructor(val adUnitId: String) {
    private var callback: j_2? = null

    fun b(callback: j_2) {
        this.callback = callback
    }

    fun d(activity: Activity) {
        Log.d("InterstitialAd", "$adUnitId shown over ${activity.localClassName}")
        val main = Handler(Looper.getMainLooper())
        main.post {
            callback?.e()
            main.post { callback?.b() }
        }
    }

    companion object {
        fun a(context: Context, adUnitId: String, request: e_2, callback: b_2) {
            Handler(Looper.getMainLooper()).post { callback.b(a_2(adUnitId)) }
        }
    }
}
