package app.clean

import android.content.pm.PackageInfo

/**
 * isCheck is the only mutable property, and as a data class property it takes part in equals and
 * hashCode.
 */
data class AppDataInfo(private val appName: String = "", private val pkgName: String = "", private val info: PackageInfo, private val lastUpdateTime: Long, private var isCheck: Boolean = false) {

    fun getAppName(): String {
        return appName
    }

    fun getLastUpdateTime(): Long {
        return lastUpdateTime
    }

    fun getPkgName(): String {
        return pkgName
    }

    fun isCheck(): Boolean {
        return isCheck
    }

    fun setCheck(check: Boolean) {
        isCheck = check
    }
}
