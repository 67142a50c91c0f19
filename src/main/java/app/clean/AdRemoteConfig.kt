/*
 * Loads Firebase Remote Config and turns its values into ad unit id lists, display counters kept
 * in preferences, a VPN-visibility flag and stored VPN profiles. initAdIds registers one mutable
 * list per AdType in adIds and fills them from the last fetched JSON kept in adSpData. init
 * fetches new values asynchronously and, once the fetch completes, onConfigFetched rebuilds the
 * VPN profiles, refills the same ad lists in place and writes each remote value to its preference.
 */
package app.clean

import androidx.collection.ArrayMap
import com.github.shadowsocks.database.Profile
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.R
import com.melsario.cleanphone.ad.AdType
import com.melsario.cleanphone.model.AdInfo
import com.melsario.cleanphone.model.VpnInfo
import util.LongPreference
import profile.ProfileStore
import vpn.VpnController

object AdRemoteConfig {
    private val remote by lazy {
        Firebase.remoteConfig
    }
    /**
     * The two-hour minimum fetch interval only takes effect once initAdIds calls
     * setConfigSettingsAsync.
     */
    private val configSetting = remoteConfigSettings {
        setMinimumFetchIntervalInSeconds(7200L)
    }
    /**
     * Holds references to the same list objects that refreshAdIds clears and refills, so callers
     * of adIdsByType see new ids without the map being rebuilt.
     */
    private var adIds = ArrayMap<AdType, ArrayList<String>>()
    /**
     * JSON of the last fetched ad ids; an empty string means none has been stored yet.
     */
    var adSpData: String by LongPreference("key_service_data_ad_id", "")
    var isShowVpnGuide: Boolean by LongPreference("key_is_show_vpn_guide", false)
    /**
     * The defaults 3, 3 and 30 hold until a completed fetch overwrites these preferences.
     */
    var showNotificationTime: Int by LongPreference("key_show_notification_times", 3)
    var showVpnTime: Int by LongPreference("key_show_vpn_times", 3)
    var showToolsTime: Int by LongPreference("key_show_tools_times", 30)
    private val splashAdIds = arrayListOf(
        "YOUR_SPLASH_AD_UNIT_ID"
    )
    private val homeAdIds = arrayListOf(
        "YOUR_HOME_AD_UNIT_ID"
    )
    private val cleanAdIds = arrayListOf(
        "YOUR_CLEAN_AD_UNIT_ID"
    )
    private val finishAdIds = arrayListOf(
        "YOUR_FINISH_AD_UNIT_ID"
    )
    private val resultAdIds = arrayListOf(
        "YOUR_RESULT_AD_UNIT_ID"
    )
    private val vpnAdIds = arrayListOf(
        "YOUR_VPN_AD_UNIT_ID"
    )

    val adIdsByType: ArrayMap<AdType, ArrayList<String>>
        get() = adIds

    /**
     * The listener runs whether the fetch succeeds or fails.
     */
    fun init() {
        remote.setDefaultsAsync(R.xml.remote_config_defaults)
        remote.fetchAndActivate().addOnCompleteListener {
            onConfigFetched(it)
        }
    }

    private fun onConfigFetched(task: Task<*>) {
        // Task.getResult throws when the task failed, so on a failed fetch none of the following
        // steps run.
        task.result
        // VPN data is handled first; if its JSON cannot be parsed, the ad ids and counters below
        // are not updated.
        updateVpnData()
        refreshAdIds()
        applyVpnOpenFlag()
        applyVpnGuide()
        applyNotificationTime()
        applyVpnTime()
        applyToolsTime()
    }

    private fun applyNotificationTime() {
        // The remote long is truncated to Int when stored.
        showNotificationTime = remote.getLong("jcpopnew").toInt()
    }

    private fun applyVpnOpenFlag() {
        MyApplication.instance.isShowVpn = remote.getBoolean("junkVopen")
    }

    private fun applyToolsTime() {
        showToolsTime = remote.getLong("jcnbfix").toInt()
    }

    private fun applyVpnGuide() {
        isShowVpnGuide = remote.getBoolean("JCleanVguide")
    }

    private fun applyVpnTime() {
        showVpnTime = remote.getLong("jcvnew").toInt()
    }

    // Rebuilds the stored VPN profiles whenever the remote server list changes.
    private fun updateVpnData() {
        val data = remote.getString("JunkLocation")
        var spVpnData: String by LongPreference("key_vpn_data", "")
        // The profiles are rebuilt only when the JSON differs from the stored copy, so an
        // unchanged string leaves them as they are.
        if (spVpnData != data) {
            spVpnData = data
            // A running VPN is stopped before its profiles are cleared and replaced.
            if (MyApplication.vpnConnected) {
                VpnController.stopVpn()
            }
            ProfileStore.clear()
            val info = Gson().fromJson(data, VpnInfo::class.java)
            // Each Junkline entry becomes one Profile holding only its name and ip as host.
            for (line in info.Junkline) {
                ProfileStore.addProfile(
                    Profile(
                        name = line.name,
                        host = line.ip
                    )
                )
            }
        }
        spVpnData = data
    }

    private fun refreshAdIds() {
        val data = remote.getString("JunkcID")
        val adInfo = Gson().fromJson(data, AdInfo::class.java)
        // Each list is cleared and refilled in place, not replaced, because adIds holds these
        // exact instances.
        splashAdIds.clear()
        splashAdIds.addAll(adInfo.JC_Loadads)
        homeAdIds.clear()
        homeAdIds.addAll(adInfo.JC_Homeads)
        cleanAdIds.clear()
        cleanAdIds.addAll(adInfo.JC_Cleanads)
        finishAdIds.clear()
        finishAdIds.addAll(adInfo.JC_Finishads)
        resultAdIds.clear()
        resultAdIds.addAll(adInfo.JC_AllResultads)
        vpnAdIds.clear()
        vpnAdIds.addAll(adInfo.JC_VPads)
        // Stored so that initAdIds uses the fetched ids on the next start.
        adSpData = data
    }

    fun initAdIds() {
        // Call this before reading adIdsByType, which stays empty until these puts run.
        remote.setConfigSettingsAsync(configSetting)
        adIds[AdType.Splash] = splashAdIds
        adIds[AdType.Main] = homeAdIds
        adIds[AdType.Action] = cleanAdIds
        adIds[AdType.Finish] = finishAdIds
        adIds[AdType.Result] = resultAdIds
        adIds[AdType.VPN] = vpnAdIds
        if (adSpData.isNotEmpty()) {
            // Gson parses the JSON before any list is cleared, so a parse failure leaves the
            // built-in ids in place.
            try {
                val adInfo = Gson().fromJson(adSpData, AdInfo::class.java)
                splashAdIds.clear()
                splashAdIds.addAll(adInfo.JC_Loadads)
                homeAdIds.clear()
                homeAdIds.addAll(adInfo.JC_Homeads)
                cleanAdIds.clear()
                cleanAdIds.addAll(adInfo.JC_Cleanads)
                finishAdIds.clear()
                finishAdIds.addAll(adInfo.JC_Finishads)
                resultAdIds.clear()
                resultAdIds.addAll(adInfo.JC_AllResultads)
                vpnAdIds.clear()
                vpnAdIds.addAll(adInfo.JC_VPads)
            } catch (e: Exception) {

            }

        }

    }
}
