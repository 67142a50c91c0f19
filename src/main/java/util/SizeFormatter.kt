/*
 * Formats byte counts for display and loads installed apps' icons.
 */
package util

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.melsario.cleanphone.MyApplication
import java.util.Locale

object SizeFormatter {
    private val units = arrayOf("KB", "MB", "GB", "TB")

    /** Bytes as "12.3 MB": the number, one space, the unit (1024 steps); under 1 KB as "512 B". */
    fun format(size: Long): String {
        if (size < 1024) return "$size B"
        // For example, 1572864 bytes is 1536.0 KB, and one more step gives 1.5 at unit 1, so the
        // result is "1.5 MB". The loop stops at TB however large the value is.
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** The installed app's icon, or null when the package is gone. */
    fun getAppIcon(pkgName: String): Drawable? = try {
        MyApplication.instance.packageManager.getApplicationIcon(pkgName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
