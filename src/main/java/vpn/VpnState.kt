/*
 * Holds two observable flags that the VPN screen binds to. Each flag notifies its own listeners,
 * not this object's.
 */
package vpn

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

/**
 * The VPN screen's state: connected (shown by the binding) and busy while a toggle is running.
 */
class VpnState : BaseObservable() {
    val isConnected = ObservableBoolean(false)
    val busy = ObservableBoolean(false)
}
