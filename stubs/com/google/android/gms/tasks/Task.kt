// Stand-in for the Play services Task (com.google.android.gms.tasks.Task) that the Firebase
// stand-ins return, already complete: result is its result, addOnCompleteListener(listener) runs
// the listener with the task on the main looper.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/**
 * Never fails, unlike Play services tasks, which can.
 */
class Task<T> internal constructor(val result: T) {
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}
