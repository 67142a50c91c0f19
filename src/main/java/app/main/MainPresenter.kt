package app.main

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.clean.DeviceStatus

/**
 * The home screen's texts and their 0/1/2 levels. The binding colours titleText (used RAM) by
 * junkSizeObservable, batteryText (remaining time) by junkCountObservable and junkText
 * (temperature) by junkDateObservable; the temperature has no level in DeviceStatus, so that one
 * stays 0.
 */
class MainPresenter : ViewModel() {
    val summaryModel = JunkSummaryModel()
    val junkCountObservable = ObservableInt()
    val junkSizeObservable = ObservableInt()
    val junkDateObservable = ObservableInt()

    fun refresh() {
        // The levels are computed by the text getters, so the texts are read first.
        summaryModel.update(
            DeviceStatus.getUsedRamText(),
            DeviceStatus.getRemainingTimeText(),
            DeviceStatus.getTemperatureText()
        )
        junkSizeObservable.set(DeviceStatus.getMemLevel())
        junkCountObservable.set(DeviceStatus.getTimeLevel())
    }
}
