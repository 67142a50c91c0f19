/*
 * Holds six lists of strings, one per named field, and @Keep preserves those names through code
 * shrinking.
 */
package com.melsario.cleanphone.model

import androidx.annotation.Keep

@Keep
data class AdInfo(
    val JC_AllResultads: List<String>,
    val JC_Cleanads: List<String>,
    val JC_Finishads: List<String>,
    val JC_Homeads: List<String>,
    val JC_Loadads: List<String>,
    val JC_VPads: List<String>
)
