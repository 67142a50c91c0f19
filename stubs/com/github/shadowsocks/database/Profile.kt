// Stand-in for the VPN core's Profile (a server): name, host, and its id, given when
// ProfileManager.createProfile stores it.
package com.github.shadowsocks.database

class Profile(var name: String = "", var host: String = "") {
    var id = 0L
        internal set
}
