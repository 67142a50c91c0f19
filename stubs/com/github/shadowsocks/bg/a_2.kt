// Stand-in for the VPN core's service states (com.github.shadowsocks.bg.a_2), in the order the app maps
// getState() ordinals by.
package com.github.shadowsocks.bg

enum class a_2 { Idle, Connecting, Connected, Stopping, Stopped }
