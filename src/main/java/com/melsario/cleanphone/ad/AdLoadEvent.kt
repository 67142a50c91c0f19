/*
 * Four ad load event kinds: loaded, failed, close and click.
 */
package com.melsario.cleanphone.ad

enum class AdLoadEvent {
    Loaded, Failed, Close, Click
}
