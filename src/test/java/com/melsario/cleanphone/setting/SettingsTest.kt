/*
 * Checks SettingActivity's cards and PrivacyActivity's two pages. Each settings card must start
 * its page or a store or share intent, and rate must do nothing when no activity can take its
 * intent. PrivacyActivity must pick its title and web address from the optional "type" extra and
 * close from its back button. binding reads the data binding of the activity's root view, so taps
 * go through the same views the layout defines.
 */
package com.melsario.cleanphone.setting

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.binding.ActivityPrivacyBinding
import app.binding.ActivitySettingBinding
import com.melsario.cleanphone.main.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The same store page is expected as the rate target and as the shared text.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.melsario.cleanphone"

    private fun <T : androidx.databinding.ViewDataBinding> android.app.Activity.binding() =
        DataBindingUtil.findBinding<T>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    @Test
    fun settingCardsOpenTheirPages() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val b = activity.binding<ActivitySettingBinding>()
        // Each call takes the next started intent off the queue, so every check sees only the card
        // just tapped.
        val started = { shadowOf(activity).nextStartedActivity }
        b.cardPrivacy.performClick()
        started().let {
            assertEquals(PrivacyActivity::class.java.name, it.component!!.className)
            // Privacy opens with no type extra at all, while Terms passes type 1.
            assertFalse(it.hasExtra("type"))
        }
        b.cardTerms.performClick()
        started().let {
            assertEquals(PrivacyActivity::class.java.name, it.component!!.className)
            assertEquals(1, it.getIntExtra("type", 0))
        }
        b.cardRate.performClick()
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse(store), it.data)
        }
        b.cardShare.performClick()
        started().let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals("To:", it.getCharSequenceExtra(Intent.EXTRA_TITLE))
            // The chooser wraps the real share intent, which is read back from EXTRA_INTENT.
            val send = it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
        }
        // With no store app to take it, rate does nothing instead of crashing.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).checkActivities(true)
        b.cardRate.performClick()
        // checkActivities(true) makes starting an unresolvable intent fail, so null here shows the
        // tap was caught and nothing was queued.
        assertNull(started())
        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyPageShowsPolicyOrTermsByType() {
        for ((type, title, url) in listOf(
            Triple(null, "Privacy Policy", "https://docs.example/privacy/"),
            Triple(1, "Terms of Service", "https://docs.example/terms/"))) {
            val intent = Intent(ApplicationProvider.getApplicationContext(), PrivacyActivity::class.java)
            // A null type leaves the extra out, matching what the Privacy card sends.
            if (type != null) intent.putExtra("type", type)
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            val b = activity.binding<ActivityPrivacyBinding>()
            // Takes the second child of the root as the title bar, with the back button first and
            // the title second; reordering that layout breaks these lookups.
            val bar = (b.root as ViewGroup).getChildAt(1) as ViewGroup
            assertEquals(title, (bar.getChildAt(1) as TextView).text.toString())
            assertEquals(url, shadowOf(b.webView).lastLoadedUrl)
            bar.getChildAt(0).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
