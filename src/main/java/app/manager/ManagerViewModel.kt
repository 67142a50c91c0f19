/*
 * Scans the installed apps once at creation. refresh then recomputes the button state and
 * republishes the app names after every change.
 */
package app.manager

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.clean.JunkManager
import app.model.ActionModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app manager: the installed user apps (JunkManager.appDataList, by name) and the uninstall
 * button, enabled while any app is checked.
 */
class ManagerViewModel : ViewModel() {

    val action = ActionModel("App Manager")
    val enabled = ObservableBoolean(false)
    val events = MutableLiveData<String>()

    // Each refresh emits the listed apps' names; the screen rebuilds its list from appDataList.
    val appNames = MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * Runs after the property initializers above it, which refresh needs. Moving enabled or
     * appNames below this block would leave them null here.
     */
    init {
        JunkManager.scanInstalledApps()
        refresh()
    }

    fun refresh() {
        enabled.set(JunkManager.appDataList.any { it.isCheck })
        // Replay 1 with DROP_OLDEST means tryEmit never fails and only the newest list is kept.
        // For example, apps named A and B emit "A, B".
        appNames.tryEmit(JunkManager.appDataList.joinToString { it.appName })
    }

    fun onClick(view: View) {
        events.value = "finish"
    }
}
