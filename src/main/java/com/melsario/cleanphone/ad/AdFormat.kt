/*
 * Lists the three ad formats: native, banner and interstitial.
 */
package com.melsario.cleanphone.ad

enum class AdFormat {
    Native, Banner, Interstitial
}
