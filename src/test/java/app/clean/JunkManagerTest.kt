/*
 * Builds a fake external-storage tree, runs JunkManager's scan and clean against it, and checks
 * how files are grouped, selected and deleted. Every file size is a distinct power of two, so any
 * reported total shows exactly which files fell into an entry. The scan flow is collected to
 * completion before junkGroups is read. cleanJunk deletes in the background, so the disk checks
 * poll until the files vanish.
 */
package app.clean

import com.melsario.cleanphone.action.junk.JunkType.ADs
import com.melsario.cleanphone.action.junk.JunkType.Apk
import com.melsario.cleanphone.action.junk.JunkType.Cache
import com.melsario.cleanphone.action.junk.JunkType.File as Files
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.LongPreference
import util.SizeFormatter

@RunWith(RobolectricTestRunner::class)
class JunkManagerTest {
    private val root = File("/storage/emulated/0")
    /**
     * If the test had to create /storage itself, teardown removes all of it; otherwise only the
     * folders the test made are deleted.
     */
    private val made = !File("/storage").exists()
    private var lastCleanTime by LongPreference("lastCleanTime", 0L)
    private val tmp = file("a/temp/log/t.txt", 1) + file("a/temp/x.tmp", 2)
    private val logs = file("a/b/log/y.log", 4) + file("c/d/log/e/w.log", 8)
    private val apk = file("Download/app.apk", 16) + file("a/app.apk", 32)
    private val rest = file("Download/other.apk", 64) + file(".DataStorage/z", 128) +
        file(".SystemConfig/q", 256) + file("x/ads/f", 512)
    /**
     * No rule should pick these up: roads.jpg contains "ads", and Downloads differs from Download
     * by one letter.
     */
    private val kept = file("Pictures/roads.jpg", 1024) + file("Downloads/readme.txt", 2048)

    private fun file(p: String, n: Int) = listOf(File(root, p).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) })

    private fun scan() = runBlocking { JunkManager.scanAllJunk(false).collect() }

    private fun groups() = JunkManager.junkGroups.map { g ->
        g.type to g.entries.associate { assertEquals(g.type, it.type); it.title to it.size }
    }

    /**
     * Polls for up to ten seconds, since deletion may finish after cleanJunk returns.
     */
    private fun waitGone(files: List<File>) {
        val end = System.currentTimeMillis() + 10_000
        while (files.any { it.exists() } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(files.none { it.exists() })
    }

    @Before
    fun reset() {
        // JunkManager is a singleton, so state left by an earlier test is cleared before each one.
        JunkManager.isScanning = false
        JunkManager.totalSize = 0
        lastCleanTime = 0
    }

    @After
    fun remove() {
        if (made) File("/storage").deleteRecursively()
        else listOf("a", "c", "x", "Download", "Downloads", "Pictures", ".DataStorage", ".SystemConfig").forEach { File(root, it).deleteRecursively() }
    }

    @Test
    fun classifiesTempBeforeLogKeysLogsMergesApksByNameAndFindsAds() {
        scan()
        // t.txt lies under both temp and log yet counts as temp. Log entries are keyed by the
        // folder above log, so c/d/log/e gives d Log. The two app.apk files merge into 16 + 32 =
        // 48. The ad entry is 128 + 256 + 512 = 896, from .DataStorage, .SystemConfig and the ads
        // folder.
        assertEquals(
            listOf(
                Cache to mapOf(),
                Files to mapOf("temp file" to 3L, "b Log" to 4L, "d Log" to 8L),
                Apk to mapOf("app.apk" to 48L, "other.apk" to 64L),
                ADs to mapOf("ad" to 896L)
            ), groups()
        )
        assertEquals(2, JunkManager.junkGroups[2].entries.first { it.title == "app.apk" }.paths.size)
    }

    @Test
    fun cleanDeletesCheckedOnlyAndRescanListsWhatWasKept() {
        scan()
        // Everything found starts checked: 1 + 2 + … + 512 = 1023. Unchecking app.apk leaves 1023
        // - 48 = 975.
        assertEquals(1023L, JunkManager.selectedSize)
        JunkManager.junkGroups[2].entries.first { it.title == "app.apk" }.isChecked = false
        assertEquals(975L, JunkManager.selectedSize)

        JunkManager.cleanJunk()
        waitGone(tmp + logs + rest)
        assertTrue((apk + kept).all { it.exists() })
        assertEquals(listOf(Cache to mapOf(), Files to mapOf(), Apk to mapOf("app.apk" to 48L), ADs to mapOf()), groups())
        assertTrue(JunkManager.junkGroups[2].entries[0].isChecked)
        assertEquals(48L, JunkManager.totalSize)
        // The clean time stays 0 while app.apk is kept; it is set only after the second clean
        // removes everything.
        assertEquals(0L, lastCleanTime)

        val fresh = file("a/temp/n.tmp", 5)
        scan()
        assertEquals(listOf(Cache to mapOf(), Files to mapOf("temp file" to 5L), Apk to mapOf("app.apk" to 48L), ADs to mapOf()), groups())
        // The new 5-byte temp file plus the kept 48 bytes give 53.
        assertEquals(SizeFormatter.format(53), JunkManager.totalSizeText)

        JunkManager.cleanJunk()
        waitGone(apk + fresh)
        assertEquals(0L, JunkManager.totalSize)
        assertTrue(System.currentTimeMillis() - lastCleanTime < 60_000)
    }

    @Test
    fun scanWhoseCollectorIsCancelledLetsTheNextScanRun() {
        // With ATOMIC start the scan begins before the cancel lands, so it is cancelled mid-run.
        // isScanning must still end up false, and the next scan then runs through to its single
        // success value.
        runBlocking { launch(start = CoroutineStart.ATOMIC) { JunkManager.scanAllJunk(false).collect() }.cancel() }
        assertFalse(JunkManager.isScanning)
        assertEquals(listOf("success"), runBlocking { JunkManager.scanAllJunk(false).toList() })
    }
}
