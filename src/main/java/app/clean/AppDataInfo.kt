/*
 * Holds one listed app's names, package data and update time, plus a mutable selection flag.
 */
package app.clean

import android.content.pm.PackageInfo

data class AppDataInfo(val appName: String = "", val pkgName: String = "", val info: PackageInfo, val lastUpdateTime: Long, var isCheck: Boolean = false)
