// Stand-in for the VPN core's Profile (a server): name, host, and its id i(), given when
// c3.b_2.a.createProfile stores it.
package com.github.shadowsocks.database

class Profile(var name: String = "", var host: String = "") {
    internal var id = 0L

    fun i(): Long = id
}
