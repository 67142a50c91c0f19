/*
 * Requests a set of runtime permissions through a permission-request intent and skips the launch
 * when the answer is already known. getSynchronousResult answers at once for an empty array or
 * when every permission is already held. Otherwise the caller launches the intent from
 * createIntent and later hands the result code and extras to parseResult, which pairs each
 * returned permission name with its grant result. The companion's createIntent is also used by the
 * single-permission contract.
 */
package activity.result.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import activity.result.contracts.ActivityResultContract.SynchronousResult

/**
 * Requests several permissions at once.
 *
 * The input is the array of permissions to request. The output maps each permission to
 * whether it was granted.
 */
public class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Companion.createIntent(input)
    }

    override fun getSynchronousResult(context: Context, input: Array<String>):
            SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no launch and yields an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            return SynchronousResult(input.associate { it to true })
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result, a missing intent or a missing extra gives an empty map rather than
        // an entry per permission.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter list, so three names with two grant results give a two-entry
        // map.
        return permissions.filterNotNull().zip(result).toMap()
    }

    companion object {
        internal fun createIntent(input: Array<out String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
