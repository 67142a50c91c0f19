/*
 * Concrete back-bar binding that tracks three dirty bits: 0x1 for the click listener, 0x2 for the
 * ActionModel and 0x4 for invalidate-all. Each setter stores its value, sets its bit and requests
 * a rebind. executeBindings then updates the icon and title when the model or everything changed,
 * and the back icon's listener when the listener or everything changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ActionModel;
import com.melsario.cleanphone.BR;

public class LayoutActionBackBindingImpl extends LayoutActionBackBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id lookups: all three slots come from binding tags, with the root at 0, the
     * icon at 1 and the title at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public LayoutActionBackBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutActionBackBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);

        ivBack.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        tvTitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks tested in executeBindings, so it refreshes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ActionModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable,
            int bindingIndex) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ActionModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Snapshot and reset happen together under the lock, so a setter running meanwhile is kept
        // for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // Stays 0 when no model is set, and that 0 is still passed to setBackIcon.
        int viewModelIconBack = 0;
        ActionModel viewModel = mViewModel;

        // 0x6 is 0x2|0x4. For example, after setClickListener alone flags is 0x1, which fails this
        // test but passes the 0x5 test, so only the listener is reapplied.
        if ((flags & 0x6L) != 0) {


            if (viewModel != null) {
                viewModelIconBack = viewModel.getIconRes();
            }
        }
        if ((flags & 0x6L) != 0) {
            app.binding2.BindingAdapters.setBackIcon(this.ivBack, viewModelIconBack);
            // The model itself, possibly null, goes to bindItemData for the title.
            app.binding2.BindingAdapters.bindItemData(this.tvTitle, viewModel);
        }
        if ((flags & 0x5L) != 0) {
            this.ivBack.setOnClickListener(clickListener);
        }
    }
}
