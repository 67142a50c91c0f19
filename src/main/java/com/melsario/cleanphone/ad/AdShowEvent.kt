/*
 * Five ad show event kinds; adds Show to the load events.
 */
package com.melsario.cleanphone.ad

enum class AdShowEvent {
    Loaded, Failed, Show, Click, Close
}
