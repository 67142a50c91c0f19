/*
 * Backs the junk screen. load picks one JunkCategory per type from JunkManager's scanned groups,
 * the getters hand them to the binding, cleanEnabled gates the clean button, and a click posts
 * "finish".
 */
package app.junk

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.clean.JunkManager
import app.model.ActionModel
import com.melsario.cleanphone.action.junk.JunkType

/**
 * The junk screen's four groups. Each group is one object: the screen reads it as xInfo, the
 * binding as the view set JunkActivity's comment pairs it with (apk views → cacheInfo, ad views →
 * fileInfo, file views → apkInfo, cache views → adsInfo).
 */
class JunkViewModel : ViewModel() {

    val actionModel = ActionModel("Junk Files")
    val cleanEnabled = ObservableBoolean(false)
    val finishEvent = MutableLiveData<String>()

    /**
     * These four are unset until load runs; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheInfo: JunkCategory
    lateinit var fileInfo: JunkCategory
    lateinit var apkInfo: JunkCategory
    lateinit var adsInfo: JunkCategory

    // Takes the scanned groups by type; a group the scan has not built yet shows empty.
    fun load() {
        cacheInfo = group(JunkType.Cache)
        fileInfo = group(JunkType.File)
        apkInfo = group(JunkType.Apk)
        adsInfo = group(JunkType.ADs)
    }

    /**
     * When several groups share a type, the first one wins. When there is none, a new empty,
     * checked category is made and is not added to junkGroups, so changes to it stay on this
     * screen.
     */
    private fun group(type: JunkType) =
        JunkManager.junkGroups.firstOrNull { it.type == type } ?: JunkCategory(type)

    fun getApkCategory() = cacheInfo
    fun getAdCategory() = fileInfo
    fun getFileCategory() = apkInfo
    fun getCacheCategory() = adsInfo

    fun onClick(view: View) {
        finishEvent.value = "finish"
    }
}
