/*
 * Opens ResultActivity for each result type and checks its title, which suggestion cards are
 * visible, and where each card and the back actions lead. result writes the VPN flags on
 * MyApplication before building the activity, since they decide the CONNECT card during setup.
 * card and texts are view helpers shared with the boost tests.
 */
package cleaner.viewmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.boost.BoostActivity
import com.melsario.cleanphone.action.boost.card
import com.melsario.cleanphone.action.boost.texts
import com.melsario.cleanphone.action.junk.ScanJunkActivity
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.action.vpn.VpnActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultCardsTest {
    /**
     * Card labels in type order. Type i hides card i; type 5 matches no index, so all five stay.
     */
    private val cards = listOf("Clean", "Boost", "Optimize", "Cool", "CONNECT")

    private fun result(type: Int, showVpn: Boolean = true, connected: Boolean = false): ResultActivity {
        MyApplication.instance.isShowVpn = showVpn
        MyApplication.vpnConnected = connected
        return Robolectric.buildActivity(ResultActivity::class.java,
            Intent(MyApplication.instance, ResultActivity::class.java).putExtra("type", type)).setup().get()
    }

    private fun shown(a: ResultActivity) = cards.filter { a.window.decorView.card(it).isShown }

    @Test
    fun titleAndHiddenCardPerType() {
        val titles = listOf(R.string.result_junk, R.string.result_boost, R.string.result_battery,
            R.string.result_cpu, R.string.result_vpn, R.string.result_vpn_disconnect)
        // Types 4 and 5 are VPN connected and VPN disconnected, each with its own title.
        for (type in 0..5) {
            val a = result(type)
            assertEquals(a.getString(titles[type]), a.findViewById<TextView>(R.id.tv_data_title).text.toString())
            assertEquals(cards.filterIndexed { i, _ -> i != type }, shown(a))
        }
    }

    @Test
    fun vpnCardHiddenWhileOffOrConnectedShownAfterDisconnect() {
        // Outside type 5, CONNECT needs the VPN feature on and the VPN not connected. After a
        // disconnect (type 5) it shows even with the feature off.
        assertEquals(cards - "Boost" - "CONNECT", shown(result(1, showVpn = false)))
        assertEquals(cards - "Boost" - "CONNECT", shown(result(1, connected = true)))
        assertEquals(cards, shown(result(5, showVpn = false)))
    }

    @Test
    fun cardsOpenTheirScreensAndBackGoesHome() {
        val a = result(5)
        val root = a.window.decorView
        val targets = listOf(Triple(ScanJunkActivity::class.java, 1, R.color.result_green),
            Triple(BoostActivity::class.java, 1, R.color.result_blue), Triple(BoostActivity::class.java, 2, R.color.result_yellow),
            Triple(BoostActivity::class.java, 3, R.color.result_blue2), Triple(VpnActivity::class.java, 1, R.color.result_blue3))
        for ((text, target) in cards.zip(targets)) {
            // Takes the last view with that text, the card's own label, and checks its accent
            // colour.
            assertEquals(a.getColor(target.third), root.texts().last { it.text.toString() == text }.currentTextColor)
            root.card(text).performClick()
            val next = shadowOf(a).nextStartedActivity
            // A missing type extra reads as 1, so the scanner and VPN targets pass whether or not
            // they send one.
            assertEquals(target.first.name to target.second, next.component!!.className to next.getIntExtra("type", 1))
        }
        root.card("Rate Us").performClick()
        // Rate Us opens the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.melsario.cleanphone",
            shadowOf(a).nextStartedActivity.data.toString())
        a.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The on-screen back button is found by its content description.
        val back = ArrayList<View>().also { root.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        back.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
