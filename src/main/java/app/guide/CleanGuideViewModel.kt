/*
 * Turns the guide screen's clicks into a string result, exposed read-only through guideResult for
 * the screen to observe.
 */
package app.guide

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ActionModel

/**
 * The guide's back bar and its two choices: the back bar and the subtitle post "finish", the
 * action button posts "clean".
 */
class CleanGuideViewModel : ViewModel() {
    val actionModel = ActionModel("Junk Clean")
    private val result = MutableLiveData<String>()

    fun guideResult(): LiveData<String> = result

    /**
     * Every setValue reaches the observers, so two taps post "clean" twice.
     */
    fun onActionClick(view: View) {
        result.value = "clean"
    }

    fun onBackClick(view: View) {
        result.value = "finish"
    }
}
