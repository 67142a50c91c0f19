/*
 * Checks the figures DeviceStatus derives for the home screen: used RAM and its level, the
 * remaining battery time and its level, the Fahrenheit temperature, and the fifteen-minute red-dot
 * rule. The state lives in shared singletons. Each test therefore sets it first, through
 * resetStatus or by writing MyApplication and NotificationHelper fields, and only then reads the
 * getters.
 */
package app.clean

import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.boost.BoostJobTest.Companion.resetStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {

    @Test
    fun cleanFactorStopsAtItsBandFloor() {
        // Each pair is a starting RAM percentage and the lowest percentage cleaning may bring it
        // to. 55 and 40 start in different levels but share the 36% floor.
        for ((used, floor) in listOf(80L to "40%", 55L to "36%", 40L to "36%")) {
            resetStatus(used)
            assertEquals("$used%", DeviceStatus.getUsedRamText())
            assertEquals(if (used >= 65) 2 else if (used >= 50) 1 else 0, DeviceStatus.getMemLevel())
            // any stops at the first call that returns true. The extra call below then shows the
            // value stays at the floor instead of dropping further.
            assertTrue((1..20).any { DeviceStatus.decreaseCleanFactor() })
            DeviceStatus.decreaseCleanFactor()
            assertEquals(floor, DeviceStatus.getUsedRamText())
            assertEquals(0, DeviceStatus.getMemLevel())
        }
    }

    @Test
    fun boostFactorStopsAtOnePointTwo() {
        resetStatus(50)
        assertEquals("8 h 20 m" to 2, DeviceStatus.getRemainingTimeText() to DeviceStatus.getTimeLevel())
        assertTrue((1..20).any { DeviceStatus.increaseBoostFactor() })
        DeviceStatus.increaseBoostFactor()
        // At 50% battery the time reads 8 h 20 m, which is 500 minutes. At the top boost factor it
        // reads 500 × 1.2 = 600 minutes, 10 h 0 m. A full battery doubles that to 20 h.
        assertEquals("10 h 0 m" to 1, DeviceStatus.getRemainingTimeText() to DeviceStatus.getTimeLevel())
        MyApplication.instance.batteryLevel = 100
        assertEquals("20 h 0 m" to 0, DeviceStatus.getRemainingTimeText() to DeviceStatus.getTimeLevel())
    }

    @Test
    fun temperatureInFahrenheit() {
        // 37 °C is 98.6 °F but reads 98℉, so the fraction is dropped rather than rounded.
        for ((c, f) in listOf(37 to "98℉", 0 to "32℉", -40 to "-40℉", 100 to "212℉")) {
            MyApplication.instance.batteryTemperature = c
            assertEquals(f, DeviceStatus.getTemperatureText())
        }
    }

    @Test
    fun redDotsReturnAfterFifteenMinutes() {
        // The two ages sit either side of the 15-minute line, so all four checks flip together.
        for (minutesAgo in listOf(14L, 16L)) {
            val t = System.currentTimeMillis() - minutesAgo * 60_000
            NotificationHelper.cleanTime = t; NotificationHelper.boostTime = t
            NotificationHelper.batteryTime = t; NotificationHelper.cpuTime = t
            assertEquals(List(4) { minutesAgo > 15 }, listOf(DeviceStatus.shouldCheckClean(),
                DeviceStatus.shouldCheckBoost(), DeviceStatus.shouldCheckBattery(), DeviceStatus.shouldCheckCpu()))
        }
    }
}
