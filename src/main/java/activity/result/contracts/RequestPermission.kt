/*
 * Requests one permission by sending the multi-permission intent with a one-element array, and
 * returns true without launching when the permission is already held.
 */
package activity.result.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import activity.result.contracts.ActivityResultContract.SynchronousResult

/**
 * Requests a single permission.
 *
 * The input is the permission to request. The output is `true` if it was granted and
 * `false` otherwise.
 */
public class RequestPermission : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        return RequestMultiplePermissions.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        val granted = ContextCompat.checkSelfPermission(
            context, input
        ) == PackageManager.PERMISSION_GRANTED
        // Returning null when the permission is not held tells the caller to launch the request.
        return if (granted) SynchronousResult(true) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?):
            Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // Any granted entry in the result array counts as granted, while a missing array gives
        // false.
        grantResults?.forEach {
            if (it == PackageManager.PERMISSION_GRANTED) return true
        }
        return false
    }
}
