/*
 * Shows four selectable sections of junk items, each with a collapsible list, a select-all icon
 * and a shared Clean button whose label and enabled state follow JunkManager.selectedSize. A tap
 * on a row flips that item's isChecked flag in the view model's list, rebinds the adapter,
 * recomputes the section's select-all flag and icon, then refreshes the button. A tap on a
 * select-all icon goes the other way: it flips the section flag and pushes it onto every item. The
 * section state (data, expanded, selectAll) lives in JunkViewModel and is read and written
 * directly from here. Clean opens CleanActivity, and back always returns to MainActivity.
 */
package com.melsario.cleanphone.action.junk

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdView
import app.ads.AdManager
import app.ads.LoadData
import base.BaseActivity
import app.binding.ActivityJunkBinding
import app.clean.JunkManager
import junk.JunkAdapter
import app.junk.JunkViewModel
import util.SizeFormatter
import com.melsario.cleanphone.MainActivity
import com.melsario.cleanphone.R
import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType

/**
 * Each section's header, select-all icon and list are wired crosswise by name: rvApk, layoutApk
 * and ivApkCheck all serve cacheInfo, rvAd with the ad views serves fileInfo, rvFile with the file
 * views serves apkInfo, and rvCache with layoutCache and ivCacheCheck serves adsInfo. The expand,
 * select-all and sync methods follow this same pairing, so changing one place means changing all
 * of them.
 */
class JunkActivity : BaseActivity() {

    /**
     * Holds the four sections apkInfo, cacheInfo, adsInfo and fileInfo, plus finishEvent and
     * cleanEnabled, which this activity observes or sets.
     */
    private val viewModel: JunkViewModel by viewModels()
    private lateinit var binding: ActivityJunkBinding

    /**
     * Each adapter wraps one section's data list and toggles items of that list only, whichever
     * RecyclerView it ends up attached to.
     */
    private lateinit var apkAdapter: JunkAdapter
    private lateinit var cacheAdapter: JunkAdapter
    private lateinit var adsAdapter: JunkAdapter
    private lateinit var fileAdapter: JunkAdapter

    /**
     * Replaces the default back step: it starts MainActivity and finishes this screen, and
     * onFinishEvent reuses it for the same exit.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityJunkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // load() runs before initAdapters, which captures the four data lists from the view model
        // when it builds the adapters.
        viewModel.load()

        binding.viewModel = viewModel
        viewModel.finishEvent.observe(this) { onFinishEvent(it) }

        initViews()
        initAdapters()

        // Sets the button label and enabled state once before any tap, from whatever
        // JunkManager.selectedSize holds at this point.
        refreshCleanButton()

        AdManager.loadEvents.observe(this) { onAdEvent(it) }
        // Both ad types are requested, but onAdEvent places only the Action ad; Result events
        // reach it and are ignored.
        AdManager.loadAd(AdType.Action)
        AdManager.loadAd(AdType.Result)
    }

    private fun initViews() {
        binding.rvApk.apply {
            layoutManager = LinearLayoutManager(this@JunkActivity)
            isNestedScrollingEnabled = false
        }

        binding.rvAd.apply {
            layoutManager = LinearLayoutManager(this@JunkActivity)
            isNestedScrollingEnabled = false
        }

        binding.rvFile.apply {
            layoutManager = LinearLayoutManager(this@JunkActivity)
            isNestedScrollingEnabled = false
        }

        binding.rvCache.apply {
            layoutManager = LinearLayoutManager(this@JunkActivity)
            isNestedScrollingEnabled = false
        }

        binding.layoutApk.setOnClickListener { onCacheExpandClick(it) }
        binding.layoutAds.setOnClickListener { onFileExpandClick(it) }
        binding.layoutFile.setOnClickListener { onApkExpandClick(it) }
        binding.layoutCache.setOnClickListener { onAdsExpandClick(it) }
        binding.ivApkCheck.setOnClickListener { onCacheSelectAllClick(it) }
        binding.ivAdCheck.setOnClickListener { onFileSelectAllClick(it) }
        binding.ivFileCheck.setOnClickListener { onApkSelectAllClick(it) }
        binding.ivCacheCheck.setOnClickListener { onAdsSelectAllClick(it) }
        binding.btnClean.setOnClickListener { onCleanClick(it) }
    }

    private fun initAdapters() {
        // The callback gets the tapped position and flips that item; the select-all sync runs
        // afterwards, so the header icon reflects the new state. For example, with three items of
        // which two are checked, tapping the third makes all three checked and the icon turns to
        // check.
        apkAdapter = JunkAdapter(viewModel.apkInfo.data) {
            val item = viewModel.apkInfo.data[it]
            item.isChecked = !item.isChecked
            apkAdapter.notifyDataSetChanged()
            syncApkSelectAll()
            refreshCleanButton()
        }

        cacheAdapter = JunkAdapter(viewModel.cacheInfo.data) {
            val item = viewModel.cacheInfo.data[it]
            item.isChecked = !item.isChecked
            cacheAdapter.notifyDataSetChanged()
            syncCacheSelectAll()
            refreshCleanButton()
        }

        adsAdapter = JunkAdapter(viewModel.adsInfo.data) {
            val item = viewModel.adsInfo.data[it]
            item.isChecked = !item.isChecked
            adsAdapter.notifyDataSetChanged()
            syncAdsSelectAll()
            refreshCleanButton()
        }

        fileAdapter = JunkAdapter(viewModel.fileInfo.data) {
            val item = viewModel.fileInfo.data[it]
            item.isChecked = !item.isChecked
            // Only the tapped row is rebound here, whereas the other three sections call
            // notifyDataSetChanged for the whole list.
            fileAdapter.notifyItemChanged(it)
            syncFileSelectAll()
            refreshCleanButton()
        }

        binding.rvApk.adapter = cacheAdapter
        binding.rvAd.adapter = fileAdapter
        binding.rvFile.adapter = apkAdapter
        binding.rvCache.adapter = adsAdapter
    }

    private fun onCacheExpandClick(view: View) {
        // The stored expanded flag decides the direction, so the first tap hides the list if the
        // view model starts with expanded true and shows it otherwise, whatever the view's current
        // visibility.
        if (viewModel.cacheInfo.expanded) {
            binding.rvApk.visibility = View.GONE
            viewModel.cacheInfo.expanded = false
        } else {
            binding.rvApk.visibility = View.VISIBLE
            viewModel.cacheInfo.expanded = true
        }
    }

    private fun onFileExpandClick(view: View) {
        if (viewModel.fileInfo.expanded) {
            binding.rvAd.visibility = View.GONE
            viewModel.fileInfo.expanded = false
        } else {
            binding.rvAd.visibility = View.VISIBLE
            viewModel.fileInfo.expanded = true
        }
    }

    private fun onApkExpandClick(view: View) {
        if (viewModel.apkInfo.expanded) {
            binding.rvFile.visibility = View.GONE
            viewModel.apkInfo.expanded = false
        } else {
            binding.rvFile.visibility = View.VISIBLE
            viewModel.apkInfo.expanded = true
        }
    }

    private fun onAdsExpandClick(view: View) {
        if (viewModel.adsInfo.expanded) {
            binding.rvCache.visibility = View.GONE
            viewModel.adsInfo.expanded = false
        } else {
            binding.rvCache.visibility = View.VISIBLE
            viewModel.adsInfo.expanded = true
        }
    }

    private fun onCacheSelectAllClick(view: View) {
        // The section flag is flipped and then written onto every item, overriding individual
        // picks; with two of three items checked and selectAll false, one tap checks all three.
        viewModel.cacheInfo.selectAll = !viewModel.cacheInfo.selectAll
        val resId =
            if (viewModel.cacheInfo.selectAll) R.drawable.check else R.drawable.uncheck
        // The icon is set from the new flag before the items change, and refreshCleanButton runs
        // last so the label follows the new selection.
        binding.ivApkCheck.setImageResource(resId)
        viewModel.cacheInfo.data.forEach { it.isChecked = viewModel.cacheInfo.selectAll }
        cacheAdapter.notifyDataSetChanged()
        refreshCleanButton()
    }

    private fun onFileSelectAllClick(view: View) {
        viewModel.fileInfo.selectAll = !viewModel.fileInfo.selectAll
        val resId =
            if (viewModel.fileInfo.selectAll) R.drawable.check else R.drawable.uncheck
        binding.ivAdCheck.setImageResource(resId)
        viewModel.fileInfo.data.forEach { it.isChecked = viewModel.fileInfo.selectAll }
        fileAdapter.notifyDataSetChanged()
        refreshCleanButton()
    }

    private fun onApkSelectAllClick(view: View) {
        viewModel.apkInfo.selectAll = !viewModel.apkInfo.selectAll
        val resId =
            if (viewModel.apkInfo.selectAll) R.drawable.check else R.drawable.uncheck
        binding.ivFileCheck.setImageResource(resId)
        viewModel.apkInfo.data.forEach { it.isChecked = viewModel.apkInfo.selectAll }
        apkAdapter.notifyDataSetChanged()
        refreshCleanButton()
    }

    private fun onAdsSelectAllClick(view: View) {
        viewModel.adsInfo.selectAll = !viewModel.adsInfo.selectAll
        val resId =
            if (viewModel.adsInfo.selectAll) R.drawable.check else R.drawable.uncheck
        binding.ivCacheCheck.setImageResource(resId)
        viewModel.adsInfo.data.forEach { it.isChecked = viewModel.adsInfo.selectAll }
        adsAdapter.notifyDataSetChanged()
        refreshCleanButton()
    }

    private fun onCleanClick(view: View) {
        // finish() removes this screen, so back from CleanActivity does not return here.
        startActivity(Intent(this, CleanActivity::class.java))
        finish()
    }

    private fun onFinishEvent(action: String) {
        // Any other string from finishEvent is ignored.
        if (action == "finish") {
            onBackPressed()
        }
    }

    private fun onAdEvent(event: LoadData) {
        // Events for other ad types, and every load state except Loaded, fall through with no
        // effect.
        if (event.adType == AdType.Action) {
            when (event.loadState) {
                AdLoadEvent.Loaded -> {
                    // The ad is shown only if it is an AdView; any other type is dropped
                    // and no show is recorded.
                    val ad = AdManager.AdDataStore.take(event.adType)
                    if (ad is AdView) {
                        ad.resume()
                        // The ad replaces every existing child of layoutAd.
                        binding.layoutAd.removeAllViews()
                        binding.layoutAd.addView(ad)
                        AdManager.AdLimiter.recordShow(event.adType)
                    }
                }

                else -> {}
            }
        }
    }

    private fun syncAdsSelectAll() {
        // Starts at true and is cleared by any unchecked item, so an empty list leaves selectAll
        // true and shows the check icon.
        var isAll = true
        viewModel.adsInfo.data.forEach { if (!it.isChecked) isAll = false }
        // Keeps the stored flag equal to the shown icon, so the next select-all tap flips from the
        // real state.
        viewModel.adsInfo.selectAll = isAll
        val resId = if (isAll) R.drawable.check else R.drawable.uncheck
        binding.ivCacheCheck.setImageResource(resId)
    }

    private fun syncApkSelectAll() {
        var isAll = true
        viewModel.apkInfo.data.forEach { if (!it.isChecked) isAll = false }
        viewModel.apkInfo.selectAll = isAll
        val resId = if (isAll) R.drawable.check else R.drawable.uncheck
        binding.ivFileCheck.setImageResource(resId)
    }

    private fun syncCacheSelectAll() {
        var isAll = true
        viewModel.cacheInfo.data.forEach { if (!it.isChecked) isAll = false }
        viewModel.cacheInfo.selectAll = isAll
        val resId = if (isAll) R.drawable.check else R.drawable.uncheck
        binding.ivApkCheck.setImageResource(resId)
    }

    private fun syncFileSelectAll() {
        var isAll = true
        viewModel.fileInfo.data.forEach { if (!it.isChecked) isAll = false }
        viewModel.fileInfo.selectAll = isAll
        val resId = if (isAll) R.drawable.check else R.drawable.uncheck
        binding.ivAdCheck.setImageResource(resId)
    }


    /**
     * The label and the enabled state both come from JunkManager.selectedSize, not from the
     * isChecked flags held in the view model.
     */
    private fun refreshCleanButton() {
        binding.btnClean.text =
            "Clean (${SizeFormatter.format(JunkManager.selectedSize)})"
        // The button is enabled only for a non-zero size; 0L disables it.
        viewModel.cleanEnabled.set(JunkManager.selectedSize != 0L)
    }
}
