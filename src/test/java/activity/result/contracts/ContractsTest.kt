/*
 * Checks the permission and pass-through contracts under Robolectric. It covers which requests are
 * answered at once from the granted set, which request intent is built, and how result codes and
 * result intents become booleans or permission maps.
 */
package activity.result.contracts

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val single = RequestPermission()
    private val multiple = RequestMultiplePermissions()

    /**
     * Builds a result intent under the two extra keys the contracts read, with permissions and
     * grant results paired by index.
     */
    private fun answer(perms: Array<String>, results: IntArray) = Intent()
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", perms)
        .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", results)

    @Test
    fun synchronousResultOnlyWhenAllGranted() {
        shadowOf(app).grantPermissions(CAMERA, POST_NOTIFICATIONS)
        shadowOf(app).denyPermissions(READ_CONTACTS)
        // A granted single permission is answered at once with true. A denied one yields null,
        // which means the request must actually be launched.
        assertEquals(true, single.getSynchronousResult(app, CAMERA)!!.value)
        assertNull(single.getSynchronousResult(app, READ_CONTACTS))
        // An empty request counts as fully granted and returns an empty map rather than null.
        assertEquals(emptyMap<String, Boolean>(), multiple.getSynchronousResult(app, emptyArray())!!.value)
        assertEquals(mapOf(CAMERA to true, POST_NOTIFICATIONS to true),
            multiple.getSynchronousResult(app, arrayOf(CAMERA, POST_NOTIFICATIONS))!!.value)
        // One denied permission among granted ones sends the whole request through the launcher.
        assertNull(multiple.getSynchronousResult(app, arrayOf(CAMERA, READ_CONTACTS)))
        val request = single.createIntent(app, CAMERA)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.action)
        assertEquals(listOf(CAMERA), request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")!!.toList())
    }

    @Test
    fun parsedResults() {
        assertEquals(true, single.parseResult(RESULT_OK, answer(arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))))
        assertEquals(false, single.parseResult(RESULT_OK, answer(arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))))
        // A cancelled result is false even when the intent reports a grant. A missing intent, or
        // one without extras, is also false.
        assertEquals(false, single.parseResult(RESULT_CANCELED, answer(arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))))
        assertEquals(false, single.parseResult(RESULT_OK, null))
        assertEquals(false, single.parseResult(RESULT_OK, Intent()))

        val perms = arrayOf(CAMERA, READ_CONTACTS, POST_NOTIFICATIONS)
        assertEquals(mapOf(CAMERA to true, READ_CONTACTS to false, POST_NOTIFICATIONS to true),
            multiple.parseResult(RESULT_OK, answer(perms, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED))))
        // With two results for three permissions, only the first two get entries; a permission
        // without a result is left out of the map.
        assertEquals(mapOf(CAMERA to false, READ_CONTACTS to true),
            multiple.parseResult(RESULT_OK, answer(perms, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED))))
        // A cancelled result or null data gives an empty map, never null.
        assertEquals(emptyMap<String, Boolean>(), multiple.parseResult(RESULT_CANCELED, answer(perms, IntArray(3))))
        assertEquals(emptyMap<String, Boolean>(), multiple.parseResult(RESULT_OK, null))

        val data = Intent("x")
        val pass = PassThroughIntentContract()
        // The pass-through contract hands back the very same intent, and wraps the result code
        // together with that unchanged data.
        assertSame(data, pass.createIntent(app, data))
        val result = pass.parseResult(RESULT_CANCELED, data)
        assertEquals(RESULT_CANCELED, result.resultCode)
        assertSame(data, result.data)
    }
}
