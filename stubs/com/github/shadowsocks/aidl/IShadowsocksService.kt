// Stand-in for the VPN core's service interface (com.github.shadowsocks.aidl.IShadowsocksService):
// getState() is the ordinal of the current com.github.shadowsocks.bg.BaseService.State.
package com.github.shadowsocks.aidl

/**
 * The real interface also has callback registration.
 */
interface IShadowsocksService {
    fun getState(): Int
}
