/*
 * Reports device figures as display text and as 0–2 levels. It scales RAM use by cleanFactor and
 * battery time by boostFactor, and the decrease and increase methods change these at random within
 * clamps. Each level getter only returns what its text method last computed, so call the text
 * method first. The shouldCheck methods compare stored timestamps against a fifteen-minute window.
 */
package app.clean

import android.app.ActivityManager
import android.content.Context
import com.melsario.cleanphone.MyApplication
import util.LongPreference
import java.util.concurrent.ThreadLocalRandom
import kotlin.math.max
import kotlin.math.min

object DeviceStatus {
    private var cleanFactor = 1f
    private var boostFactor = 1f
    private var memLevel = 0
    private var timeLevel = 0

    fun getUsedRamPercent(): Int = 100 - getAvailableRamPercent()

    fun getRemainingTimeText(): String {
        // Battery level is multiplied by boostFactor, truncated, then counted as ten minutes per
        // unit: level 50 at factor 1 gives 500 minutes, "8 h 20 m", level 2.
        val minutes = (MyApplication.instance.batteryLevel * boostFactor).toInt() * 10
        val h = minutes / 60
        val m = minutes % 60
        timeLevel = when {
            h >= 20 -> 0
            h < 9 -> 2
            else -> 1
        }
        return "$h h $m m"
    }

    fun getTimeLevel(): Int = timeLevel

    fun getUsedRamText(): String {
        val v = (getUsedRamPercent() * cleanFactor).toInt()
        memLevel = when {
            v >= 65 -> 2
            v < 50 -> 0
            else -> 1
        }
        return "$v%"
    }

    fun getMemLevel(): Int = memLevel

    /**
     * Converts Celsius to Fahrenheit and truncates: 30 gives 86℉.
     */
    fun getTemperatureText(): String = (1.8 * MyApplication.instance.batteryTemperature + 32).toInt().toString() + "℉"

    fun getAvailableRamPercent(): Int {
        val mi = ActivityManager.MemoryInfo()
        (MyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(mi)
        // Float division keeps the fraction before scaling, whereas dividing the two longs would
        // give 0.
        return (mi.availMem.toFloat() / (mi.totalMem * 1f) * 100).toInt()
    }

    fun shouldCheckBattery(): Boolean {
        val batteryTime by LongPreference("battery_time", 0L)
        // True once more than 15 minutes (900000 ms) have passed; the 0 default makes it true when
        // no time is stored.
        return System.currentTimeMillis() - batteryTime > (1000 * 60 * 15)
    }

    fun shouldCheckBoost(): Boolean {
        val boostTime by LongPreference("boost_time", 0L)
        return System.currentTimeMillis() - boostTime > (1000 * 60 * 15)
    }

    fun shouldCheckCpu(): Boolean {
        val cpuTime by LongPreference("cpu_time", 0L)
        return System.currentTimeMillis() - cpuTime > (1000 * 60 * 15)
    }

    fun shouldCheckClean(): Boolean {
        val cleanTime by LongPreference("clean_time", 0L)
        return System.currentTimeMillis() - cleanTime > (1000 * 60 * 15)
    }

    fun increaseBoostFactor(): Boolean {
        // Adds 0.02 to 0.09, as nextInt's upper bound is exclusive, and returns true once the 1.2
        // cap is reached.
        boostFactor += ThreadLocalRandom.current().nextInt(2, 10) * 0.01f
        boostFactor = min(1.2f, boostFactor)
        return boostFactor == 1.2f
    }

    fun decreaseCleanFactor(): Boolean {
        val used = getUsedRamPercent()
        when {
            used >= 65 -> {
                // Subtracts 0.5 to 1.4, so from 1 this always lands on the 0.5 floor and returns
                // true. Each band's floor can also raise a lower factor: 0.5 becomes 0.9 when use
                // is under 50.
                cleanFactor -= ThreadLocalRandom.current().nextInt(5, 15) * 0.1f
                cleanFactor = max(0.5f, cleanFactor)
                if (cleanFactor == 0.5f) return true
            }
            used >= 50 -> {
                cleanFactor -= ThreadLocalRandom.current().nextInt(3, 10) * 0.1f
                cleanFactor = max(0.67f, cleanFactor)
                if (cleanFactor == 0.67f) return true
            }
            else -> {
                cleanFactor -= ThreadLocalRandom.current().nextInt(3, 7) * 0.1f
                cleanFactor = max(0.9f, cleanFactor)
                if (cleanFactor == 0.9f) return true
            }
        }
        return false
    }

    fun recordVpnTime() {
        var vpnTime by LongPreference("vpn_time", 0L)
        vpnTime = System.currentTimeMillis()
    }
}
