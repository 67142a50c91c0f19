/*
 * Holds the splash label text. Every assignment notifies, even when the new text equals the old
 * one.
 */
package splash

import androidx.databinding.BaseObservable

/**
 * The splash label's text; each write notifies the binding with field id 0.
 */
class ProgressModel : BaseObservable() {
    var text: String? = null
        set(value) {
            field = value
            notifyChange()
        }
}
