/*
 * Starts the app the way a launcher would and follows it through its screens on the main looper's
 * fake clock, printing the visible text whenever it changes. Each tick advances the clock by 100
 * ms and, if the top activity started another one with an explicit component, builds that one and
 * makes it the new top. When time is up, it lists the top screen's texts and draws its decor view
 * into a PNG. The texts helper walks only shown views, so hidden screens and hidden parts add
 * nothing.
 */
package com.melsario.cleanphone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part of a start: launches the app from its launcher entry as Android does, runs the
 * main looper for `-Dstart.seconds` (default 25), then prints the screen on top and saves it as
 * target/start.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Frames follow the looper's clock, so animations run in step with the time given.
        ShadowChoreographer.setPaused(true)
        // Creates the androidx.startup provider by hand under its manifest authority, so its
        // initializers run before the first activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.melsario.cleanphone.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity in the package answers the launcher intent.
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        // Copies the launcher intent and names the component explicitly, because launch reads the
        // class name from it.
        var top = launch(Intent(launcher).setClassName(info.packageName, info.name))
        val seconds = System.getProperty("start.seconds", "25").toLong()
        var lastText = ""
        // Ten ticks of 100 ms per second; with the default 25 seconds that is 250 ticks.
        for (tick in 1..seconds * 10) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            // nextStartedActivity removes the intent from the queue, and only the current top's
            // starts are followed.
            val next = shadowOf(top).nextStartedActivity
            // Intents without a component are skipped, because launch needs a class name.
            if (next?.component != null) {
                top = launch(next)
                println("-> ${top.javaClass.simpleName}")
            }
            // tick / 10.0 is elapsed looper time, for example tick 37 prints 3.7 s.
            val text = texts(top.window.decorView).joinToString(" | ")
            if (text != lastText) {
                println("%5.1f s  %s: %s".format(tick / 10.0, top.javaClass.simpleName, text))
                lastText = text
            }
        }
        println("On top: ${top.javaClass.name}")
        texts(top.window.decorView).forEach { println("  $it") }
        val root = top.window.decorView
        // Bitmap.createBitmap rejects a width or height of 0, so an unlaid decor view still gets a
        // 1 x 1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun launch(intent: Intent): Activity {
        // Requires an explicit intent, because component is dereferenced with !!.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Collects texts depth-first in child order; a view that is not shown, itself or through an
     * ancestor, contributes nothing, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
