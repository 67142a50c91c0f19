/*
 * Shows the app list held by JunkManager and uninstalls the checked apps one at a time. A click
 * copies the checked entries into a queue, and each uninstall screen's result starts the next
 * entry after a short delay, refreshing the list once the queue is empty. The list adapter is
 * rebuilt each time the view model's appNames flow emits, and a banner ad for AdType.Action is
 * loaded and placed when ready. All app selections are cleared on destroy.
 */
package com.melsario.cleanphone.action.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType
import app.ads.AdManager
import app.ads.LoadData
import com.google.android.gms.ads.AdView
import apps.AppListAdapter
import app.manager.ManagerViewModel
import base.BaseActivity
import app.clean.AppDataInfo
import app.clean.JunkManager
import app.binding.ActivityManagerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppManagerActivity : BaseActivity() {

    private lateinit var binding: ActivityManagerBinding
    private lateinit var adapter: AppListAdapter
    private val viewModel: ManagerViewModel by viewModels()

    /**
     * Queue of apps still to uninstall; it is refilled on each click and drained from the front.
     */
    private val uninstallList = ArrayList<AppDataInfo>()

    /**
     * The result code is ignored, so a cancelled uninstall still moves on to the next queued app.
     */
    private val uninstallLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        onUninstallResult()
    }

    private fun loadUninstallList() {
        uninstallList.clear()
        for (appData in JunkManager.appDataList) {
            if (appData.isCheck) {
                uninstallList.add(appData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewModel = viewModel
        setupViews()

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.appNames.collect { updateAdapter(it) }
        }

        AdManager.loadEvents.observe(this) { onAdEvent(it) }
        AdManager.loadAd(AdType.Action)
    }

    override fun onDestroy() {
        JunkManager.deselectAllApps()
        super.onDestroy()
    }

    private fun setupViews() {
        binding.listView.layoutManager = LinearLayoutManager(this)
        viewModel.events.observe(this) { onBackPressed() }
        binding.actionButton.setOnClickListener { onUninstallClicked(it) }
    }

    private fun updateAdapter(appNames: String) {
        // The emitted string is unused; each emission builds a new adapter over the shared
        // JunkManager list.
        adapter = AppListAdapter(JunkManager.appDataList) { refreshAppList() }
        binding.listView.adapter = adapter
    }

    private fun refreshAppList() {
        viewModel.refresh()
    }

    private fun onUninstallClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        loadUninstallList()
        launchUninstall()
    }

    private fun launchUninstall() {
        if (uninstallList.isEmpty()) return
        // Removing before launching leaves only the apps still to do, so three checked apps give
        // three uninstall screens in turn.
        val appData = uninstallList.removeAt(0)
        val packageUri = Uri.fromParts("package", appData.pkgName, null)
        val intent = Intent(Intent.ACTION_DELETE, packageUri)
        intent.putExtra("pkg", appData.pkgName)
        uninstallLauncher.launch(intent)
    }

    private fun onUninstallResult() {
        // Short pause before moving on to the next queued uninstall
        lifecycleScope.launchWhenCreated {
            delay(200)
            if (uninstallList.isNotEmpty()) {
                launchUninstall()
            } else {
                // adapter is lateinit and set in updateAdapter, so this needs appNames to have
                // emitted at least once.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun onAdEvent(event: LoadData) {
        if (event.adType != AdType.Action) return
        when (event.loadState) {
            AdLoadEvent.Loaded -> {
                val ad = AdManager.AdDataStore.take(event.adType)
                // Only an AdView is placed in the layout, and the show is recorded only then; any
                // other object taken from the store is not shown.
                if (ad is AdView) {
                    ad.resume()
                    binding.adLayout.removeAllViews()
                    binding.adLayout.addView(ad)
                    AdManager.AdLimiter.recordShow(event.adType)
                }
            }
            else -> {}
        }
    }
}
