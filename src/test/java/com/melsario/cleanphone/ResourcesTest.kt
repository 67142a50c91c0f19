/*
 * Checks the app's layouts and manifest under Robolectric, with both tests using the application
 * context held in one field. The first test inflates every data-binding layout, checks its
 * generated binding class and that all its public view and nested-binding fields were filled. It
 * then inflates the notification and widget layouts through RemoteViews and looks up their ids.
 * The second test reads the manifest components back from the PackageManager and checks that each
 * class loads, has the right base type and resolves. It also checks where the launcher and
 * widget-update intents lead.
 */
package com.melsario.cleanphone

import android.app.Activity
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // Maps each layout to the simple name of its generated class in package app.binding; the
        // names do not always follow the layout names (activity_junk_guide gives
        // JunkGuideBinding), so each one is spelled out.
        val bindings = mapOf(
            R.layout.activity_boost to "ActivityBoostBinding", R.layout.activity_clean to "ActivityCleanBinding",
            R.layout.activity_junk to "ActivityJunkBinding", R.layout.activity_junk_guide to "JunkGuideBinding",
            R.layout.activity_main to "MainActivityBinding", R.layout.activity_manager to "ActivityManagerBinding",
            R.layout.activity_privacy to "ActivityPrivacyBinding", R.layout.activity_result to "ActivityResultBinding",
            R.layout.activity_scan_junk to "ActivityScanJunkBinding", R.layout.activity_setting to "ActivitySettingBinding",
            R.layout.activity_splash to "ActivitySplashBinding", R.layout.activity_vpn to "ActivityVpnBinding",
            R.layout.dialog_vpn to "DialogVpnBinding", R.layout.dialog_widget to "DialogWidgetBinding",
            R.layout.layout_action_back to "LayoutActionBackBinding", R.layout.layout_ad_main to "LayoutAdMainBinding",
            R.layout.layout_ad_result to "AdResultBinding", R.layout.layout_app_item to "AppItemBinding",
            R.layout.layout_junk_item to "JunkItemBinding", R.layout.layout_rate to "ItemInfoBinding",
            R.layout.layout_result_item to "ItemResultBinding")
        val inflater = LayoutInflater.from(app)
        for ((layout, name) in bindings) {
            // A null parent with attachToRoot false inflates the layout on its own, so no
            // container is needed.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            // Fails with the binding name when DataBindingUtil returns a different class than the
            // one named in the map.
            assertTrue(name, Class.forName("app.binding.$name").isInstance(binding))
            // Runs the binding expressions now, so an expression that throws fails this test
            // instead of waiting for a frame.
            binding.executePendingBindings()
            // Class.fields lists public fields, inherited ones included; every view or included
            // binding among them must be non-null, which means every id the layout declares was
            // found.
            binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) || ViewDataBinding::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
        }
        // These layouts are inflated through RemoteViews, as notifications and widgets do, and
        // each must contain every id listed with it.
        val remote = mapOf(
            R.layout.layout_tools_new to listOf(R.id.layout_root, R.id.iv_icon, R.id.tv_content, R.id.tv_action, R.id.iv_action),
            R.layout.layout_tools_new_big to listOf(R.id.layout_root, R.id.iv_icon, R.id.tv_content, R.id.tv_action, R.id.iv_action),
            R.layout.layout_notification_action to listOf(R.id.layout_root, R.id.iv_icon, R.id.tv_title, R.id.tv_btn),
            R.layout.layout_notification_big_action to listOf(R.id.layout_root, R.id.iv_icon, R.id.tv_title, R.id.tv_btn, R.id.iv_close),
            R.layout.widget_clean to listOf(R.id.layout_root))
        for ((layout, ids) in remote) {
            // apply inflates the remote layout against a throwaway FrameLayout parent and returns
            // the resulting view.
            val view = RemoteViews(app.packageName, layout).apply(app, FrameLayout(app))
            // The failure message is the id's resource entry name, such as iv_icon.
            ids.forEach { assertNotNull(app.resources.getResourceEntryName(it), view.findViewById(it)) }
        }
    }

    @Test
    fun manifestComponentsResolve() {
        val pm = app.packageManager
        // The four flags together fill the activities, services, receivers and providers arrays of
        // the PackageInfo.
        val info = pm.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS)
        // Builds an explicit intent that names one component class in this package.
        val explicit = { name: String -> Intent().setClassName(app.packageName, name) }
        // The manifest must declare exactly 13 activities.
        assertEquals(13, info.activities!!.size)
        info.activities!!.forEach {
            assertTrue(it.name, Activity::class.java.isAssignableFrom(Class.forName(it.name)))
            assertNotNull(it.name, pm.resolveActivity(explicit(it.name), 0))
        }
        info.services!!.forEach {
            assertTrue(it.name, Service::class.java.isAssignableFrom(Class.forName(it.name)))
            assertNotNull(it.name, pm.resolveService(explicit(it.name), 0))
        }
        info.receivers!!.forEach {
            assertTrue(it.name, BroadcastReceiver::class.java.isAssignableFrom(Class.forName(it.name)))
            // Exactly one receiver must answer an explicit intent for its own class.
            assertEquals(it.name, 1, pm.queryBroadcastReceivers(explicit(it.name), 0).size)
        }
        // The provider authorities must be exactly these three, with none added or missing.
        assertEquals(setOf("com.melsario.cleanphone.junk", "com.melsario.cleanphone.live", "com.melsario.cleanphone.androidx-startup"),
            info.providers!!.map { it.authority }.toSet())
        info.providers!!.forEach {
            assertTrue(it.name, ContentProvider::class.java.isAssignableFrom(Class.forName(it.name)))
            // Looking up an authority must lead back to the same provider class that declared it.
            assertEquals(it.name, pm.resolveContentProvider(it.authority, 0)!!.name)
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher entry must resolve to the splash activity.
        assertEquals("com.melsario.cleanphone.main.splash.SplashActivity", pm.resolveActivity(launcher, 0)!!.activityInfo.name)
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
        // Within this package, only the widget receiver may answer the widget update broadcast.
        assertEquals(listOf("com.melsario.cleanphone.widget.cleanWidget"), pm.queryBroadcastReceivers(update, 0).map { it.activityInfo.name })
    }
}
