/*
 * Abstract binding for the junk screen. It exposes the clean button, four category rows (cache,
 * file, apk and ad), each with a check image, list and size label, plus an ad container and the
 * included back-bar binding. It also holds the JunkViewModel that ActivityJunkBindingImpl reads
 * when binding. Callers inflate the layout and then call setViewModel so the size labels, check
 * image and clean button reflect the model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;
import com.melsario.cleanphone.view.JunkRecyclerView;

import app.junk.JunkViewModel;

public abstract class ActivityJunkBinding extends ViewDataBinding {

    public final AppCompatButton btnClean;

    public final ImageView ivAdCheck;

    public final ImageView ivApkCheck;

    public final ImageView ivCacheCheck;

    public final ImageView ivFileCheck;

    public final FrameLayout layoutAd;

    public final LinearLayout layoutAds;

    public final LinearLayout layoutApk;

    /**
     * The included back-bar layout is held as its own binding, and the implementation pushes the
     * title model and click listener into it.
     */
    public final LayoutActionBackBinding layoutBack;

    public final LinearLayout layoutCache;

    public final LinearLayout layoutFile;

    public final JunkRecyclerView rvAd;

    public final JunkRecyclerView rvApk;

    public final JunkRecyclerView rvCache;

    public final JunkRecyclerView rvFile;

    public final TextView tvAdSize;

    public final TextView tvApkSize;

    public final TextView tvCacheSize;

    public final TextView tvFileSize;

    /**
     * Written by the implementation's setViewModel, which also marks the binding dirty.
     */
    protected JunkViewModel mViewModel;

    /**
     * The implementation passes views in the slot order of mapBindings, so the argument order must
     * match its casts exactly or views land in the wrong fields.
     */
    protected ActivityJunkBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnClean, ImageView ivAd, ImageView ivAdCheck, ImageView ivApk,
            ImageView ivApkCheck, ImageView ivCache, ImageView ivCacheCheck, ImageView ivFile,
            ImageView ivFileCheck, ImageView ivJunk, FrameLayout layoutAd, LinearLayout layoutAds,
            LinearLayout layoutApk, LayoutActionBackBinding layoutBack, LinearLayout layoutCache,
            LinearLayout layoutFile, JunkRecyclerView rvAd, JunkRecyclerView rvApk,
            JunkRecyclerView rvCache, JunkRecyclerView rvFile, TextView tvAdSize, TextView tvAdTitle,
            TextView tvApkSize, TextView tvApkTitle, TextView tvCacheSize, TextView tvCacheTitle,
            TextView tvFileSize, TextView tvFileTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClean = btnClean;
        this.ivAdCheck = ivAdCheck;
        this.ivApkCheck = ivApkCheck;
        this.ivCacheCheck = ivCacheCheck;
        this.ivFileCheck = ivFileCheck;
        this.layoutAd = layoutAd;
        this.layoutAds = layoutAds;
        this.layoutApk = layoutApk;
        this.layoutBack = layoutBack;
        this.layoutCache = layoutCache;
        this.layoutFile = layoutFile;
        this.rvAd = rvAd;
        this.rvApk = rvApk;
        this.rvCache = rvCache;
        this.rvFile = rvFile;
        this.tvAdSize = tvAdSize;
        this.tvApkSize = tvApkSize;
        this.tvCacheSize = tvCacheSize;
        this.tvFileSize = tvFileSize;
    }

    /**
     * Implementations store the model, flag it dirty and request a rebind rather than updating
     * views at once.
     */
    public abstract void setViewModel(JunkViewModel viewModel);

    public JunkViewModel getViewModel() {
        return mViewModel;
    }

    public static ActivityJunkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, using the given binding component.
     */
    @Deprecated
    public static ActivityJunkBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_junk, null, false,
                component);
    }
}
