// Stand-in for the Play services Task (n5.i) that the Firebase stand-ins return, already complete:
// n() is its result, c(listener) runs the listener with the task on the main looper.
package n5

import android.os.Handler
import android.os.Looper

class i<T> internal constructor(private val result: T) {
    fun n(): T = result

    fun c(listener: (i<T>) -> Unit): i<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
