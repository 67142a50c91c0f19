/*
 * Package helpers for the system flag and the display label.
 */
package util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.melsario.cleanphone.MyApplication

fun isSystemApp(info: PackageInfo): Boolean = (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0

/** The label of the installed package with this name. */
fun String.toAppName(): String {
    val pm = MyApplication.instance.packageManager
    // getApplicationInfo throws NameNotFoundException when no such package is installed, and this
    // function lets that exception propagate.
    return pm.getApplicationLabel(pm.getApplicationInfo(this, 0)).toString()
}
