/*
 * Concrete junk-screen binding that maps 29 view slots, nests the back-bar binding and binds the
 * JunkViewModel onto the views. Setters and observable callbacks set bits in dirtyFlags under a
 * lock and request a rebind. executeBindings takes and clears those bits, reads the model's four
 * categories, action model, click handler and cleanEnabled flag, and writes only the view groups
 * whose bits are set. The included back bar receives the title model and listener before its own
 * pending bindings run in the same pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;
import com.melsario.cleanphone.view.JunkRecyclerView;

import app.junk.JunkCategory;
import app.junk.JunkViewModel;
import app.model.ActionModel;

public class ActivityJunkBindingImpl extends ActivityJunkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The included back-bar layout sits inside the root at index 0 and is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, new String[] {"layout_action_back"}, new int[] {7},
                new int[] {R.layout.layout_action_back});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ad, 8);
        sViewsWithIds.put(R.id.iv_junk, 9);
        sViewsWithIds.put(R.id.layout_cache, 10);
        sViewsWithIds.put(R.id.iv_cache, 11);
        sViewsWithIds.put(R.id.tv_cache_title, 12);
        sViewsWithIds.put(R.id.rv_cache, 13);
        sViewsWithIds.put(R.id.layout_file, 14);
        sViewsWithIds.put(R.id.iv_file, 15);
        sViewsWithIds.put(R.id.tv_file_title, 16);
        sViewsWithIds.put(R.id.iv_file_check, 17);
        sViewsWithIds.put(R.id.rv_file, 18);
        sViewsWithIds.put(R.id.layout_apk, 19);
        sViewsWithIds.put(R.id.iv_apk, 20);
        sViewsWithIds.put(R.id.tv_apk_title, 21);
        sViewsWithIds.put(R.id.iv_apk_check, 22);
        sViewsWithIds.put(R.id.rv_apk, 23);
        sViewsWithIds.put(R.id.layout_ads, 24);
        sViewsWithIds.put(R.id.iv_ad, 25);
        sViewsWithIds.put(R.id.tv_ad_title, 26);
        sViewsWithIds.put(R.id.iv_ad_check, 27);
        sViewsWithIds.put(R.id.rv_ad, 28);
    }

    private final ConstraintLayout rootLayout;

    // 0x1: clean-enabled flag, 0x2: included back bar, 0x4: view model, 0x8: invalidate all
    private long dirtyFlags = -1L;

    public ActivityJunkBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // The 29 slots hold the root at 0, the six views written by executeBindings at 1 to 6, the
        // include at 7 and the id-mapped views at 8 to 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivityJunkBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 2 reserves ids 0 and 1, which onFieldChange routes to the
        // cleanEnabled observable and the back-bar binding.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[6], (ImageView) bindings[25],
                (ImageView) bindings[27], (ImageView) bindings[20], (ImageView) bindings[22],
                (ImageView) bindings[11], (ImageView) bindings[2], (ImageView) bindings[15],
                (ImageView) bindings[17], (ImageView) bindings[9], (FrameLayout) bindings[8],
                (LinearLayout) bindings[24], (LinearLayout) bindings[19], (LayoutActionBackBinding) bindings[7],
                (LinearLayout) bindings[10], (LinearLayout) bindings[14], (JunkRecyclerView) bindings[28],
                (JunkRecyclerView) bindings[23], (JunkRecyclerView) bindings[13], (JunkRecyclerView) bindings[18],
                (TextView) bindings[5], (TextView) bindings[26], (TextView) bindings[4],
                (TextView) bindings[21], (TextView) bindings[1], (TextView) bindings[12],
                (TextView) bindings[3], (TextView) bindings[16]);

        // Clears tags on the views that executeBindings writes to; these tags were used to locate
        // the views during mapping.
        btnClean.setTag(null);

        ivCacheCheck.setTag(null);

        // Makes this binding the container of the back bar, so a rebind the back bar requests is
        // run through this binding.
        setContainedBinding(layoutBack);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        tvAdSize.setTag(null);

        tvApkSize.setTag(null);

        tvCacheSize.setTag(null);

        tvFileSize.setTag(null);

        setRootTag(root);
        // Narrows the initial all-ones flags to 0x8 and invalidates the back bar as well.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included back bar also counts, since it is bound during this
        // binding's pass.
        if (layoutBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone is inside every mask tested in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        layoutBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false so the caller knows the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((JunkViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable,
            int bindingIndex) {
        // Id 0 is the ObservableBoolean registered in executeBindings, and each handler returns
        // true only for whole-object changes.
        switch (localFieldId) {
            case 0 :
                return onChangeFlags((ObservableBoolean) variable, bindingIndex);
            case 1 :
                return onChangeActionBack((LayoutActionBackBinding) variable, bindingIndex);
        }
        return false;
    }

    private boolean onChangeFlags(ObservableBoolean Flags, int bindingIndex) {
        // BR._all signals a whole-object change; other property ids are ignored and return false,
        // so no rebind follows.
        if (bindingIndex == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActionBack(LayoutActionBackBinding ActionBack, int bindingIndex) {
        if (bindingIndex == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JunkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        // Only requests a rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Snapshots and clears the bits under the lock, so bits set by a setter during this pass
        // stay for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        JunkViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        String adTotalSizeTitle = null;
        String apkTotalSizeTitle = null;
        boolean cleanBtnSelected = false;
        String cacheTotalSizeTitle = null;
        String fileTotalSizeTitle = null;
        Drawable cacheCheckDrawable = null;
        ActionModel viewModelTitle = null;

        // 0xd is 0x8|0x4|0x1. For example, if only cleanEnabled changed, flags is 0x1: that passes
        // here but fails the 0xc test below, so only the button's enabled state is refreshed.
        if ((flags & 0xdL) != 0) {
            // 0xc is 0x8|0x4, meaning the model or everything changed, so the sizes, check image
            // and back-bar data are recomputed.
            if ((flags & 0xcL) != 0) {

                if (viewModel != null) {
                    // Creates the listener on first use and reuses it afterwards, with
                    // bindViewModel repointing it at the current model.
                    viewModelOnClickAndroidViewViewOnClickListener = (mViewModelOnClickAndroidViewViewOnClickListener == null)
                            ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                                    .bindViewModel(viewModel)
                            : mViewModelOnClickAndroidViewViewOnClickListener.bindViewModel(viewModel);
                }
                // Each category stays null without a model, which leaves its size text null.
                JunkCategory viewModelAdGroup = null;
                JunkCategory viewModelCacheGroup = null;
                JunkCategory viewModelFileGroup = null;
                JunkCategory viewModelApkGroup = null;

                if (viewModel != null) {
                    viewModelAdGroup = viewModel.getAdCategory();
                    viewModelCacheGroup = viewModel.getCacheCategory();
                    viewModelFileGroup = viewModel.getFileCategory();
                    viewModelTitle = viewModel.getActionModel();
                    viewModelApkGroup = viewModel.getApkCategory();
                }
                if (viewModelAdGroup != null) {
                    adTotalSizeTitle = viewModelAdGroup.getSizeText();
                }
                boolean cacheCategoryChecked = false;
                if (viewModelCacheGroup != null) {
                    cacheCategoryChecked = viewModelCacheGroup.isChecked();
                    cacheTotalSizeTitle = viewModelCacheGroup.getSizeText();
                }
                if ((flags & 0xcL) != 0) {
                    if (cacheCategoryChecked) {
                        flags |= 0x20L;
                    } else {
                        flags |= 0x10L;
                    }
                }
                if (viewModelFileGroup != null) {
                    fileTotalSizeTitle = viewModelFileGroup.getSizeText();
                }
                if (viewModelApkGroup != null) {
                    apkTotalSizeTitle = viewModelApkGroup.getSizeText();
                }

                // A missing cache category counts as unchecked and shows the uncheck drawable.
                if (cacheCategoryChecked) {
                    cacheCheckDrawable = AppCompatResources.getDrawable(this.ivCacheCheck.getContext(),
                            com.melsario.cleanphone.R.drawable.check);
                } else {
                    cacheCheckDrawable = AppCompatResources.getDrawable(this.ivCacheCheck.getContext(),
                            com.melsario.cleanphone.R.drawable.uncheck);
                }
            }
            ObservableBoolean vMFlags = null;
            if (viewModel != null) {
                vMFlags = viewModel.getCleanEnabled();
            }
            // Registers the model's cleanEnabled observable as field 0 so its changes arrive
            // through onChangeFlags; this runs on every pass that passes the 0xd test.
            updateRegistration(0, vMFlags);

            // Without a model or flag, cleanBtnSelected stays false and the button is disabled.
            if (vMFlags != null) {
                cleanBtnSelected = vMFlags.get();
            }
        }
        if ((flags & 0xdL) != 0) {
            this.btnClean.setEnabled(cleanBtnSelected);
        }
        // Null values from a missing model clear the texts and image, and leave the back bar with
        // no title model or listener.
        if ((flags & 0xcL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivCacheCheck, cacheCheckDrawable);

            this.layoutBack.setViewModel(viewModelTitle);
            this.layoutBack.setClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.tvAdSize, adTotalSizeTitle);
            TextViewBindingAdapter.setText(this.tvApkSize, apkTotalSizeTitle);
            TextViewBindingAdapter.setText(this.tvCacheSize, cacheTotalSizeTitle);
            TextViewBindingAdapter.setText(this.tvFileSize, fileTotalSizeTitle);
        }
        // Runs the back bar's pending bindings now, after its variables were set above.
        executeBindingsOn(layoutBack);
    }

    /**
     * Forwards clicks to the bound model's onClick. bindViewModel returns null for a null model,
     * so a listener holding no model is never handed to the back bar.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private JunkViewModel value;
        public OnClickListenerImpl bindViewModel(JunkViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    /**
     * Cached listener instance that is reused across passes and created on the first bind with a
     * model.
     */
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
}
