/*
 * Wraps a list of Junkline entries in a field named Junkline, kept by @Keep.
 */
package com.melsario.cleanphone.model

import androidx.annotation.Keep

@Keep
data class VpnInfo(
    val Junkline: List<Junkline>
)
