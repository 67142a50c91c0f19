/*
 * Stops the VPN core's service through its Core entry point.
 */
package vpn

import com.github.shadowsocks.Core

/**
 * Controls the VPN core's service.
 */
object VpnController {
    fun stopVpn() {
        Core.stopService()
    }
}
