/*
 * Drives the junk flow end to end on the host file system. The test writes sized files under the
 * storage root, installs a fake app and scans. It opens each screen from the previous one's
 * started intent, checks sizes, row titles and icons, unchecks one entry, cleans, checks which
 * files remain and rescans. Scanning and deleting happen off the main looper, so waitFor polls on
 * real time before the looper is idled. Because JunkManager's static state survives between tests,
 * it is reset before each one, and the created files are removed after each one.
 */
package com.melsario.cleanphone.action.junk

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityJunkBinding
import app.clean.JunkManager
import app.junk.JunkCategory
import app.junk.JunkEntry
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.R
import com.melsario.cleanphone.action.result.ResultActivity
import com.melsario.cleanphone.main.splash.CleanGuideActivity
import java.io.File
import java.time.Duration
import junk.JunkAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.SizeFormatter

@RunWith(RobolectricTestRunner::class)
class JunkJobTest {
    /**
     * Test files are written under this host path, and the scan results below come from them.
     */
    private val root = File("/storage/emulated/0")
    /**
     * True when /storage did not exist before the test, so cleanup may delete the whole tree.
     */
    private val made = !File("/storage").exists()

    /**
     * With the default of 0 seconds, it runs only the tasks already due; otherwise it also moves
     * the clock forward.
     */
    private fun idle(s: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Creates parent folders and writes n zero bytes, so the file is exactly n bytes.
     */
    private fun file(p: String, n: Int) = File(root, p).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) }
    private fun <T : ViewDataBinding> Activity.binding(): T =
        DataBindingUtil.getBinding((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!

    /**
     * Drains the looper, takes the activity that a started, then builds and sets it up as the real
     * launch would.
     */
    private fun start(a: Activity): Activity {
        idle()
        // Fails with a null pointer if a started nothing.
        val i = shadowOf(a).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup().get().also { idle() }
    }

    /**
     * Polls in 10 ms real sleeps for up to 10 s and returns quietly on timeout, leaving the next
     * assertion to fail.
     */
    private fun waitFor(ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ok() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /**
     * Needs every row to be laid out, because findViewHolderForAdapterPosition returns null for
     * rows that are not, and the cast then fails; this is why sections are expanded and idled
     * first.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { (rv.findViewHolderForAdapterPosition(it) as JunkAdapter.ViewHolder).binding }
    /**
     * Gives the resource id the image's drawable was loaded from.
     */
    private fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId
    /**
     * Finds the first view, depth-first, whose text equals t.
     */
    private fun View.byText(t: String): View? = if (this is TextView && text == t) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).byText(t) } }

    @Before
    fun reset() {
        // Clears JunkManager's static scan state so each test starts without earlier results.
        JunkManager.run { isScanning = false; isScanFinished = false; totalSize = 0; junkGroups.clear() }
    }

    @After
    fun remove() {
        // Removes only the three top-level folders this test writes when /storage already existed.
        if (made) File("/storage").deleteRecursively()
        else listOf("a", "Download", ".DataStorage").forEach { File(root, it).deleteRecursively() }
    }

    @Test
    fun scanListUncheckCleanResultAndRescan() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; nonLocalizedLabel = "Game" }
        })
        val appIcon = ColorDrawable()
        // Gives the fake app a known drawable, so the row icon can be compared by identity.
        shadowOf(app.packageManager).setApplicationIcon("com.example.game", appIcon)
        JunkManager.appDataList.clear()
        // Refreshes the shared app list so the scan sees the fake app.
        JunkManager.scanInstalledApps()
        // Sizes are 100, 200, 500 and 400 bytes, and they add up to the section totals checked
        // below.
        val tmp = file("a/temp/x.tmp", 100); val log = file("a/b/log/y.log", 200); val apk = file("Download/app.apk", 500); val ad = file(".DataStorage/z", 400)

        val scan = Robolectric.buildActivity(ScanJunkActivity::class.java, Intent().putExtra("from", "main")).setup().get()
        // Waits on real time for the scan, which runs off the main looper.
        waitFor { JunkManager.isScanFinished }
        idle(5)
        var junk = start(scan) as JunkActivity
        var b = junk.binding<ActivityJunkBinding>()
        // The first group holds one entry, the fake app, and tvApkSize shows its size text.
        val boost = JunkManager.junkGroups[0].entries.single()
        // 300 B is the temp file (100) plus the log (200); the apk is 500 B and the .DataStorage
        // file is 400 B.
        assertEquals(listOf(boost.sizeText, "300 B", "500 B", "400 B"), listOf(b.tvApkSize, b.tvAdSize, b.tvFileSize, b.tvCacheSize).map { it.text })
        listOf(b.layoutApk, b.layoutAds, b.layoutFile, b.layoutCache).forEach { it.performClick() }
        idle()
        assertEquals("Game", rows(b.rvApk).single().titleView.text)
        assertSame(appIcon, rows(b.rvApk).single().iconView.drawable)
        // Titles come from the folder names: temp gives temp file, and log under b gives b Log.
        assertEquals(setOf("temp file" to "100 B", "b Log" to "200 B"), rows(b.rvAd).map { it.titleView.text to it.subtitleView.text }.toSet())
        assertEquals(listOf("app.apk" to "500 B"), rows(b.rvFile).map { it.titleView.text to it.subtitleView.text })
        assertEquals(listOf("ad" to "400 B"), rows(b.rvCache).map { it.titleView.text to it.subtitleView.text })
        // The temp and log rows use item_file, the apk row item_apk and the .DataStorage row
        // item_ad.
        assertEquals(listOf(R.drawable.item_file, R.drawable.item_file, R.drawable.item_apk, R.drawable.item_ad),
            (rows(b.rvAd) + rows(b.rvFile) + rows(b.rvCache)).map { icon(it.iconView) })

        rows(b.rvAd).first { it.titleView.text == "b Log" }.root.performClick()
        idle()
        // With the 200 B log unchecked, the total is the app entry plus 100 + 500 + 400, which is
        // boost.size + 1000.
        assertEquals("Clean (${SizeFormatter.format(boost.size + 1000)})", b.btnClean.text)
        b.btnClean.performClick()
        val clean = start(junk)
        assertTrue(clean is CleanActivity)
        // Deletion also runs off the main looper, so the test waits until the three checked files
        // are gone.
        waitFor { listOf(tmp, apk, ad).none { it.exists() } }
        // Only the unchecked log file survives the clean.
        assertEquals(listOf(false, true, false, false), listOf(tmp, log, apk, ad).map { it.exists() })
        idle(5)
        val result = start(clean)
        assertTrue(result is ResultActivity)
        // The junk result is opened with type 0.
        assertEquals(0, result.intent.getIntExtra("type", -1))
        assertNotNull(result.window.decorView.byText(result.getString(R.string.result_junk)))

        // Rescanning finds only what the clean left behind.
        junk = start(Robolectric.buildActivity(ScanJunkActivity::class.java, Intent().putExtra("from", "main")).setup().get()) as JunkActivity
        b = junk.binding()
        b.layoutAds.performClick()
        idle()
        assertEquals(listOf("b Log"), rows(b.rvAd).map { it.titleView.text })
        // After the clean, the other three sections have no rows.
        assertEquals(listOf(0, 0, 0), listOf(b.rvApk, b.rvFile, b.rvCache).map { it.adapter!!.itemCount })
    }

    @Test
    fun expandSelectAllRowToggleCleanButtonAndBack() {
        // A 300 B File group built by hand; its entries appear in the rvAd section.
        val entries = arrayListOf(JunkEntry("temp file", size = 100), JunkEntry("b Log", size = 200))
        JunkManager.junkGroups.add(JunkCategory(JunkType.File, entries, 300))
        val junk = Robolectric.buildActivity(JunkActivity::class.java).setup().get()
        idle()
        val b = junk.binding<ActivityJunkBinding>()
        // The section starts collapsed, and each header tap toggles it.
        assertEquals(View.GONE, b.rvAd.visibility)
        b.layoutAds.performClick()
        assertEquals(View.VISIBLE, b.rvAd.visibility)
        b.layoutAds.performClick()
        assertEquals(View.GONE, b.rvAd.visibility)
        b.layoutAds.performClick()
        idle()
        // Gathers entry flags, header icon, button text, button enabled state and row icons, so
        // each step checks them all at once.
        fun state() = listOf(entries.map { it.isChecked }, icon(b.ivAdCheck), b.btnClean.text, b.btnClean.isEnabled, rows(b.rvAd).map { icon(it.checkView) })
        val check = R.drawable.check; val uncheck = R.drawable.uncheck

        b.ivAdCheck.performClick(); idle()
        // The header tap toggles every entry together; with none checked the button reads 0 B and
        // is disabled.
        assertEquals(listOf(listOf(false, false), uncheck, "Clean (0 B)", false, listOf(uncheck, uncheck)), state())
        b.ivAdCheck.performClick(); idle()
        assertEquals(listOf(listOf(true, true), check, "Clean (300 B)", true, listOf(check, check)), state())
        rows(b.rvAd)[0].root.performClick(); idle()
        // Unchecking the 100 B row leaves 200 B; the header shows uncheck because not every row is
        // checked, and the button stays enabled.
        assertEquals(listOf(listOf(false, true), uncheck, "Clean (200 B)", true, listOf(uncheck, check)), state())
        rows(b.rvAd)[0].root.performClick(); idle()
        assertEquals(listOf(listOf(true, true), check, "Clean (300 B)", true, listOf(check, check)), state())

        // Going back starts MainActivity and finishes the junk screen.
        b.layoutBack.ivBack.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(junk).nextStartedActivity.component!!.className)
        assertTrue(junk.isFinishing)
    }

    @Test
    fun guideTitleIsScannedTotalOrRandomAndItsTwoChoices() {
        var guide = Robolectric.buildActivity(CleanGuideActivity::class.java).setup().get().also { idle() }
        // Without a finished scan the title is a whole number of MB printed with .0.
        val mb = Regex("(\\d+)\\.0 MB").matchEntire(guide.findViewById<TextView>(R.id.tv_size).text)!!.groupValues[1].toInt()
        // That number must fall between 211 and 566.
        assertTrue(mb in 211..566)
        guide.window.decorView.byText("Clean Now")!!.performClick()
        assertEquals(CleanActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        JunkManager.isScanFinished = true
        // 5 shl 20 is 5 * 1,048,576 bytes, which shows as 5.0 MB.
        JunkManager.totalSize = 5L shl 20
        guide = Robolectric.buildActivity(CleanGuideActivity::class.java).setup().get().also { idle() }
        assertEquals("5.0 MB", guide.findViewById<TextView>(R.id.tv_size).text)
        // Not now leads to MainActivity, while Clean Now leads to CleanActivity.
        guide.window.decorView.byText("Not now")!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }
}
