/*
 * Runs the boost, battery and CPU actions once per parameter row and follows each into its result
 * screen. The companion's resetStatus fixes the DeviceStatus factors, memory info and battery
 * level, so the values before and after can be compared. spin advances the paused looper in 10 ms
 * steps, so delayed work and animation frames run in order. The test checks the timing of the
 * hand-off and which status value and check flag each type changes. It then checks which
 * suggestion cards the result screen shows.
 */
package com.melsario.cleanphone.action.boost

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdManager
import app.ads.LoadData
import app.clean.DeviceStatus
import app.clean.NotificationHelper
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import com.melsario.cleanphone.action.result.ResultActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(ParameterizedRobolectricTestRunner::class)
class BoostJobTest(private val type: Int, private val scan: Int, private val title: Int, private val card: String) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters
        fun types() = listOf(
            arrayOf<Any>(1, R.string.boost_boost, R.string.result_boost, "Boost"),
            arrayOf<Any>(2, R.string.boost_battery, R.string.result_battery, "Optimize"),
            arrayOf<Any>(3, R.string.boost_cpu, R.string.result_cpu, "Cool"))

        fun resetStatus(used: Long) {
            for (f in listOf("cleanFactor", "boostFactor"))
                // setFloat with a null target only works on static fields; both factors are set to
                // 1 so earlier runs do not carry over.
                DeviceStatus::class.java.getDeclaredField(f).apply { isAccessible = true }.setFloat(null, 1f)
            val am = MyApplication.instance.getSystemService(ActivityManager::class.java)
            // Used memory comes out as used percent: with used = 80, availMem is 1000 - 800 = 200
            // out of 1000.
            shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 1000; availMem = 1000 - used * 10 })
            MyApplication.instance.batteryLevel = 50
        }

        /**
         * Splits ms into 10 ms steps; spin(6500) is 650 steps, each running whatever became due.
         */
        fun spin(ms: Int) = repeat(ms / 10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

        /**
         * Reads the first and third space-separated words as hours and minutes, for example words
         * 2, _, 15 give 2 * 60 + 15 = 135.
         */
        fun minutes(t: String) = t.split(" ").let { it[0].toInt() * 60 + it[2].toInt() }
    }

    @Test
    fun spinLandsOnResultOfSameType() {
        resetStatus(80)
        // Zeroing the three times is what lets the two checks this type does not touch still
        // report true at the end.
        NotificationHelper.boostTime = 0L; NotificationHelper.batteryTime = 0L; NotificationHelper.cpuTime = 0L
        // dropLast(1) removes the unit character after the number before parsing.
        val ram = DeviceStatus.getUsedRamText().dropLast(1).toInt()
        val time = minutes(DeviceStatus.getRemainingTimeText())
        val app = MyApplication.instance
        // Publishes a failed load event for the Result ad type before the activity starts.
        AdManager.loadEvents.value = LoadData(AdType.Result, AdLoadEvent.Failed)
        ShadowChoreographer.setPaused(true)
        val boost = Robolectric.buildActivity(BoostActivity::class.java,
            Intent(app, BoostActivity::class.java).putExtra("type", type)).setup().get()
        assertEquals(app.getString(scan), boost.findViewById<TextView>(R.id.tv_scan).text.toString())
        // Back is pressed during the run, and the next assertions require the activity not to
        // finish.
        boost.onBackPressed()
        spin(6500)
        // After 6.5 s the activity has neither finished nor started another one.
        assertFalse(boost.isFinishing)
        assertNull(shadowOf(boost).nextStartedActivity)
        // Between 6.5 and 7.5 s the activity starts ResultActivity with the same type extra.
        spin(1000)
        val next = shadowOf(boost).nextStartedActivity
        assertEquals(ResultActivity::class.java.name to type, next.component!!.className to next.getIntExtra("type", 0))

        // Only the boost type lowers the used RAM figure, and only the battery type raises the
        // remaining time.
        assertEquals(type == 1, DeviceStatus.getUsedRamText().dropLast(1).toInt() < ram)
        assertEquals(type == 2, minutes(DeviceStatus.getRemainingTimeText()) > time)
        // Each type clears only its own check flag, and the other two stay true.
        assertEquals(listOf(type != 1, type != 2, type != 3),
            listOf(DeviceStatus.shouldCheckBoost(), DeviceStatus.shouldCheckBattery(), DeviceStatus.shouldCheckCpu()))

        val result = Robolectric.buildActivity(ResultActivity::class.java, next).setup().get()
        // Lets the result screen's posted work run for 100 ms before its views are read.
        spin(100)
        assertEquals(app.getString(title), result.findViewById<TextView>(R.id.tv_data_title).text.toString())
        // The Clean card is always shown; only the card of the action just run is hidden.
        val shown = listOf("Clean", "Boost", "Optimize", "Cool").filter { result.window.decorView.card(it).isShown }
        assertEquals(listOf("Clean", "Boost", "Optimize", "Cool") - card, shown)
    }
}

/**
 * Collects every TextView under a view, depth-first and in child order.
 */
fun View.texts(): List<TextView> =
    if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull(this as? TextView)

/**
 * Takes the last TextView whose text matches exactly and returns its parent as the card; it throws
 * if there is no match.
 */
fun View.card(text: String): View = texts().last { it.text.toString() == text }.parent as View
