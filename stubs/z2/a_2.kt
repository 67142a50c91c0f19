// Stand-in for the VPN core's service interface (z2.a_2): getState() is the ordinal of the current
// com.github.shadowsocks.bg.a_2 state.
package z2

interface a_2 {
    fun getState(): Int
}
