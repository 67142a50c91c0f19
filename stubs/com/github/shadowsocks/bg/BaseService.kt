// Stand-in for the VPN core's service states (com.github.shadowsocks.bg.BaseService.State), in the
// order the app maps getState() ordinals by.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
