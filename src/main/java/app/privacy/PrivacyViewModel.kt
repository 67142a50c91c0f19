/*
 * Holds the privacy screen's back bar model, which setTitle builds, and the events that its click
 * posts.
 */
package app.privacy

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ActionModel

/**
 * The back bar's title (set before the binding reads it) and its click, posted to events as
 * "finish".
 */
class PrivacyViewModel : ViewModel() {
    /**
     * Null until setTitle runs. This is a plain property, so a later title reaches the view only
     * on a rebind.
     */
    var action: ActionModel? = null
        private set
    val events = MutableLiveData<String>()

    fun setTitle(title: String) {
        action = ActionModel(title)
    }

    fun onClick(view: View) {
        events.value = "finish"
    }
}
