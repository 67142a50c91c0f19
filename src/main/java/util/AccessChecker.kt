/*
 * Decides whether the app can reach shared storage, using a different test depending on the
 * Android release.
 */
package util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

object AccessChecker {
    /**
     * All-files access on Android 11 (R) and later; below, the read and write storage
     * permissions.
     */
    fun hasAccess(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 onward only the all-files grant counts; the storage permissions are
            // not checked.
            Environment.isExternalStorageManager()
        } else {
            // Both permissions must be granted; either one alone gives false.
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
}
