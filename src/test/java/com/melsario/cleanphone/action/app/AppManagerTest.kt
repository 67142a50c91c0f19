/*
 * Tests the app manager screen against four fake installed packages, one flagged as a system app.
 * The setup clears JunkManager's shared app list before installing them, since that list outlives
 * each activity. One test checks the list order, date text and button state, then shows that
 * checked apps are uninstalled one at a time, each waiting for the previous result. The other
 * covers unchecking, removal through a package-removed broadcast, and that checks survive
 * finishing but are cleared on destroy.
 */
package com.melsario.cleanphone.action.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.binding.ActivityManagerBinding
import app.binding.AppItemBinding
import app.clean.JunkManager
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun install() {
        JunkManager.appDataList.clear()
        // Index i is 0 for c, 1 for a, 2 for s and 3 for b, so the install order differs from the
        // label order.
        listOf("c" to "Charlie", "a" to "Alpha", "s" to "System", "b" to "Bravo").forEachIndexed { i, (pkg, label) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.test.$pkg"
                // Update times are one day (86,400,000 ms) apart, starting at 1,700,000,000,000
                // ms.
                lastUpdateTime = 1_700_000_000_000L + i * 86_400_000L
                applicationInfo = ApplicationInfo().apply {
                    packageName = "com.test.$pkg"
                    nonLocalizedLabel = label
                    // Only the System package gets FLAG_SYSTEM, and it never appears in the list.
                    if (pkg == "s") flags = ApplicationInfo.FLAG_SYSTEM
                }
            })
        }
    }

    /**
     * Runs every task that is due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Opens the activity through setup() and then drains the tasks it posted.
     */
    private fun open() = Robolectric.buildActivity(AppManagerActivity::class.java).setup().also { idle() }

    /**
     * The screen's binding is found from the first child of the content frame.
     */
    private fun Activity.binding() =
        DataBindingUtil.findBinding<ActivityManagerBinding>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * Reads the binding of every row currently attached to listView.
     */
    private fun ActivityManagerBinding.rows() =
        (0 until listView.childCount).map { DataBindingUtil.getBinding<AppItemBinding>(listView.getChildAt(it))!! }

    // The pause before the next uninstall (launchWhenCreated + delay) runs on the coroutine's real-time clock.
    private fun nextUninstall(activity: Activity): Intent? {
        // Polls up to 20 times with 50 ms real sleeps, about one second, idling the looper between
        // tries.
        repeat(20) {
            shadowOf(activity).nextStartedActivityForResult?.let { return it.intent }
            Thread.sleep(50)
            idle()
        }
        return null
    }

    @Test
    fun listsUserAppsByNameAndUninstallsCheckedOnesInTurn() {
        val activity = open().get()
        val b = activity.binding()
        // Rows are sorted by label, and the system package is left out.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), b.rows().map { it.titleText.text.toString() })
        val updated = app.packageManager.getPackageInfo("com.test.a", 0).lastUpdateTime
        // The row's size text shows the app's last update date in the default date format.
        assertEquals(DateFormat.getDateInstance().format(Date(updated)), b.rows()[0].sizeText.text.toString())
        // The action button is disabled while nothing is checked.
        assertFalse(b.actionButton.isEnabled)
        // Checks Alpha and then Charlie; the Bravo row between them stays unchecked.
        b.rows()[0].root.performClick()
        b.rows()[2].root.performClick()
        idle()
        assertTrue(b.actionButton.isEnabled)

        b.actionButton.performClick()
        // Uninstalls come in list order, a before c.
        for (pkg in listOf("com.test.a", "com.test.c")) {
            val intent = nextUninstall(activity)!!
            assertEquals(Intent.ACTION_DELETE, intent.action)
            assertEquals(Uri.parse("package:$pkg"), intent.data)
            // No second request is queued until the first has a result.
            assertNull(shadowOf(activity).nextStartedActivityForResult)
            // A cancelled result still moves on to the next checked app.
            shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        }
        // Waits past the delay that would come before another uninstall, so the final assertion
        // shows the sequence has ended.
        Thread.sleep(300)
        idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun uncheckingDisablesRemovedPackageLeavesAndLeavingClearsChecks() {
        val controller = open()
        val b = controller.get().binding()
        b.rows()[1].root.performClick()
        idle()
        assertTrue(b.actionButton.isEnabled)
        b.rows()[1].root.performClick()
        idle()
        assertFalse(b.actionButton.isEnabled)
        b.rows()[2].root.performClick()

        // The broadcast alone drops com.test.a from the shared list, even though it is still
        // installed in the package manager.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.a")))
        idle()
        assertEquals(listOf("com.test.b", "com.test.c"), JunkManager.appDataList.map { it.pkgName })

        b.actionBack.ivBack.performClick()
        idle()
        assertTrue(controller.get().isFinishing)
        // Finishing alone keeps Charlie checked in the shared list.
        assertEquals("com.test.c", JunkManager.appDataList.single { it.isCheck }.pkgName)
        controller.destroy()
        // Destroying the activity clears every check.
        assertTrue(JunkManager.appDataList.none { it.isCheck })
    }
}
