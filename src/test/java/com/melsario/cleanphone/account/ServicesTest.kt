/*
 * Checks the account-related services and the live provider. The first test queries services by
 * sync and authenticator action and requires the exact set of classes. It then creates each one
 * and checks its binder's interface descriptor and that repeated binds return the same binder. The
 * second test registers LiveProvider and checks the one row it returns for the directories path
 * and that other paths return null.
 */
package com.melsario.cleanphone.account

import android.app.Service
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun eachAccountServiceBindsItsBinder() {
        // Each action maps to pairs of a service simple name under the account package and the
        // interface descriptor its binder must report.
        val expected = mapOf(
            "android.accounts.AccountAuthenticator" to listOf("AuthenticatorService" to "android.accounts.IAccountAuthenticator"),
            "android.content.SyncAdapter" to listOf(
                "CleanAccountService" to "android.content.ISyncAdapter",
                "JunkAccountService" to "android.content.ISyncAdapter"))
        for ((action, services) in expected) {
            val intent = Intent(action).setPackage(app.packageName)
            val found = app.packageManager.queryIntentServices(intent, 0).map { it.serviceInfo.name }
            // Compares sorted lists, so order does not matter, but an extra or missing service
            // fails.
            assertEquals(services.map { "${app.packageName}.account.${it.first}" }.sorted(), found.sorted())
            for ((name, descriptor) in services.map { (n, d) -> "${app.packageName}.account.$n" to d }) {
                // The service is created with the same intent it is then bound with.
                val service = Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
                val binder = service.onBind(intent)!!
                assertEquals(descriptor, binder.interfaceDescriptor)
                // A second bind must return the very same binder object.
                assertSame(binder, service.onBind(intent))
            }
        }
    }

    @Test
    fun liveProviderAnswersDirectoriesOnly() {
        // Registers the provider under this authority so the content resolver can reach it.
        Robolectric.setupContentProvider(LiveProvider::class.java, "com.melsario.cleanphone.live")
        val cursor = app.contentResolver.query(Uri.parse("content://com.melsario.cleanphone.live/directories"), null, null, null, null)!!
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        // The seven column values read as strings: the package name three times, then 0, 1, 1, 1.
        assertEquals(listOf(app.packageName, app.packageName, app.packageName, "0", "1", "1", "1"),
            (0 until cursor.columnCount).map { cursor.getString(it) })
        assertEquals("accountName", cursor.getColumnName(0))
        cursor.close()
        // Any path other than directories, contacts here, yields a null cursor.
        assertNull(app.contentResolver.query(Uri.parse("content://com.melsario.cleanphone.live/contacts"), null, null, null, null))
    }
}
