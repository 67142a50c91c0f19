/*
 * Copies the device status into the summary texts and the level observables whenever refresh is
 * called; nothing here refreshes on its own schedule.
 */
package app.main

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.clean.DeviceStatus

/**
 * The home screen's texts and their 0/1/2 levels. The binding colours titleText (used RAM) by
 * ramLevel, batteryText (remaining time) by timeLevel and junkText (temperature) by
 * temperatureLevel; the temperature has no level in DeviceStatus, so that one stays 0.
 */
class MainPresenter : ViewModel() {
    /**
     * Created once with the presenter, so the binding keeps the same summary object across
     * refreshes.
     */
    val summaryModel = JunkSummaryModel()
    val timeLevel = ObservableInt()
    val ramLevel = ObservableInt()
    val temperatureLevel = ObservableInt()

    fun refresh() {
        // The levels are computed by the text getters, so the texts are read first.
        summaryModel.update(
            DeviceStatus.getUsedRamText(),
            DeviceStatus.getRemainingTimeText(),
            DeviceStatus.getTemperatureText()
        )
        // ObservableInt notifies only when the value actually changes, so an unchanged level
        // causes no rebind.
        ramLevel.set(DeviceStatus.getMemLevel())
        timeLevel.set(DeviceStatus.getTimeLevel())
    }
}
