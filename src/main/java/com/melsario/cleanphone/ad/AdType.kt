/*
 * Six ad placement keys; @Keep stops code shrinkers renaming these constants.
 */
package com.melsario.cleanphone.ad

import androidx.annotation.Keep

@Keep
enum class AdType {
    Splash, Main, Action, Finish, Result, VPN
}
