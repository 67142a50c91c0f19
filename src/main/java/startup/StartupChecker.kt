/*
 * Asks for the notification permission at startup on releases that require it at run time.
 */
package startup

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object StartupChecker {
    /**
     * On Android 13 and later, asks for the notification permission while it is not granted.
     */
    fun check(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 comes back in the activity's onRequestPermissionsResult. Below
            // Android 13 this permission needs no run-time request, so nothing is asked.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        }
    }
}
