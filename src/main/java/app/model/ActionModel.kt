package app.model

/**
 * The back bar's title and style: state 0 is the light bar (white text, back icon), any other
 * state the dark one.
 */
data class ActionModel(val text: String, val state: Int = 0) {
    /**
     * The back bar hands this to setBackIcon, which picks the icon by state.
     */
    val iconRes: Int
        get() = state
}
