/*
 * A bindable tool card whose four fields change only through its setters. Each setter stores one
 * value and raises a whole-object change.
 */
package app.model

import androidx.databinding.BaseObservable

/**
 * One tool row on the result screen. The row text shows the description (title), the coloured
 * text the button text in colorRes; every change rebinds the row.
 */
class CardData : BaseObservable() {
    var iconResId: Int = 0
        private set
    var title: String = ""
        private set
    var buttonText: String = ""
        private set
    var colorRes: Int = 0
        private set

    /**
     * Setting all four fields in a row raises four notifications, and each one asks the binding to
     * reread every field.
     */
    fun setIcon(icon: Int) {
        iconResId = icon
        notifyChange()
    }

    fun setDescription(description: String) {
        title = description
        notifyChange()
    }

    fun setButtonText(text: String) {
        buttonText = text
        notifyChange()
    }

    fun setColor(color: Int) {
        colorRes = color
        notifyChange()
    }
}
