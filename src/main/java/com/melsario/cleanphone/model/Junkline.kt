/*
 * Pairs an ip string with a name, and @Keep preserves its field names.
 */
package com.melsario.cleanphone.model

import androidx.annotation.Keep

@Keep
data class Junkline(
    val ip: String,
    val name: String
)
