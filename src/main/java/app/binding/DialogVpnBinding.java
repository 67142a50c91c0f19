/*
 * Holds the VPN prompt's two clickable views for a layout with no binding expressions. The public
 * constructor maps the inflated tree into a three-slot array, and the private one takes the views
 * out of it, tags the root and schedules one empty rebind. After that rebind runs,
 * hasPendingBindings turns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

/**
 * Binding for R.layout.dialog_vpn: no variables, only the connect and later views found by id.
 */
public class DialogVpnBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the root, and these two ids fill slots 1 and 2, which is
        // why mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_connect, 1);
        sViewsWithIds.put(R.id.tv_later, 2);
    }

    public final View tvConnect;

    public final View tvLater;

    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0 and executeBindings clears it;
     * any nonzero value means a rebind is still pending.
     */
    private long dirtyFlags = -1L;

    public DialogVpnBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogVpnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvConnect = (View) bindings[1];
        tvLater = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Storing this binding on the root lets DataBindingUtil.getBinding find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public static DialogVpnBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vpn, null, false,
                DataBindingUtil.getDefaultComponent());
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
