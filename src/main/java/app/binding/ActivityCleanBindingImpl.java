/*
 * Concrete clean-screen binding that binds no data: its constructor resolves the root layout and
 * the one id-mapped image, clears the root tag and requests a rebind, and executeBindings then
 * just resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public class ActivityCleanBindingImpl extends ActivityCleanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image lands in slot 1 of the mapped array, and slot 0 holds the root layout.
        sViewsWithIds.put(R.id.iv_clean, 1);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Every bit is set at construction, and the constructor's invalidateAll replaces this with 0x1
     * so that a first pass is pending.
     */
    private long dirtyFlags = -1L;

    public ActivityCleanBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityCleanBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and requests a rebind so the first pass runs after construction.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable,
            int bindingIndex) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
