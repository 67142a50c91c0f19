// Stand-in for the Play services OnCompleteListener
// (com.google.android.gms.tasks.OnCompleteListener): what Task.addOnCompleteListener runs with the
// completed task. A fun interface, so a Kotlin lambda can be passed.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
