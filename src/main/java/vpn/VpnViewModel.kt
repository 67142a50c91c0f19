/*
 * Backs the VPN screen with its back bar, its connection state and a message channel that the back
 * click writes to.
 */
package vpn

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ActionModel

class VpnViewModel : ViewModel() {

    val action = ActionModel("VPN")
    val vpnState = VpnState()
    val stateMessage = MutableLiveData<String>()

    // The back bar: the screen goes back on "finish" unless a toggle is running.
    fun onBackClick(view: View) {
        stateMessage.value = "finish"
    }
}
