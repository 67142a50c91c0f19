/*
 * Holds the home screen's three summary texts. Only update writes them, all together, and then it
 * raises a single change so the binding rereads every text in one pass.
 */
package app.main

import androidx.databinding.BaseObservable

/**
 * The three home texts: used RAM (titleText), remaining battery time (batteryText) and battery
 * temperature (junkText). update notifies the binding with field id 0.
 */
class JunkSummaryModel : BaseObservable() {
    var titleText: String? = null
        private set
    var batteryText: String? = null
        private set
    var junkText: String? = null
        private set

    fun update(ram: String, time: String, temperature: String) {
        titleText = ram
        batteryText = time
        junkText = temperature
        notifyChange()
    }
}
