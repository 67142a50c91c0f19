/*
 * Holds five result cards and an action model for a cleaner screen, plus a finish event. The cards
 * exist from construction but stay blank until populateCards gives each an icon, description,
 * button label and color, then builds the action from the title. A click handler posts a fixed
 * string to finishEvent for observers.
 */
package cleaner.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melsario.cleanphone.R
import app.model.ActionModel
import app.model.CardData

class CleanerViewModel : ViewModel(){

    val cleanCard = CardData()
    val boostCard = CardData()
    val batteryCard = CardData()
    val cpuCard = CardData()
    val vpnCard = CardData()

    /**
     * Reading this before populateCards has run throws, since lateinit gives it no default value.
     */
    lateinit var action:ActionModel

    fun populateCards(title:String){
        cleanCard.setIcon(R.drawable.clean)
        cleanCard.setDescription("Clean up junk files existing in the internal storage of the device")
        cleanCard.setButtonText("Clean")
        cleanCard.setColor(R.color.result_green)

        boostCard.setIcon(R.drawable.boost)
        boostCard.setDescription("Speed up device operation and release device performance")
        boostCard.setButtonText("Boost")
        boostCard.setColor(R.color.result_blue)

        batteryCard.setIcon(R.drawable.battery)
        batteryCard.setDescription("Reduce device power consumption and extend device usage time")
        batteryCard.setButtonText("Optimize")
        batteryCard.setColor(R.color.result_yellow)

        cpuCard.setIcon(R.drawable.cpu)
        cpuCard.setDescription("Reduce the temperature of CPU operation and protect device safety")
        cpuCard.setButtonText("Cool")
        cpuCard.setColor(R.color.result_blue2)

        vpnCard.setIcon(R.drawable.vpn)
        vpnCard.setDescription("Protect your network security and avoid leaking your personal privacy")
        vpnCard.setButtonText("CONNECT")
        vpnCard.setColor(R.color.result_blue3)

        // A second call rewrites the same card objects in place and replaces the action.
        action = ActionModel(title)
    }

    val finishEvent = MutableLiveData<String>()
    fun onFinishClicked(view: View){
        // postValue hands the value to the main thread, so observers may receive it after this
        // returns.
        finishEvent.postValue("finish")
    }
}
