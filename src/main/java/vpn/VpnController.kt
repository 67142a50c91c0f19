package vpn

/**
 * Controls the VPN core's service.
 */
object VpnController {
    fun stopVpn() {
        x2.c_2.a_5.u()
    }
}
