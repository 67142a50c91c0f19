// Stand-in for the VPN core's permission contract (com.github.shadowsocks.utils.StartService): asks
// for the VPN permission through VpnService.prepare and answers true when it is denied.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/**
 * Unlike the real contract, this never calls Core.startService; the caller must start the service.
 */
class StartService : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? =
        if (VpnService.prepare(context) == null) SynchronousResult(false) else null

    override fun createIntent(context: Context, input: Void?): Intent =
        checkNotNull(VpnService.prepare(context)) { "VPN permission already granted" }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode != Activity.RESULT_OK
}
