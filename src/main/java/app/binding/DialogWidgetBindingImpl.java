/*
 * Concrete widget-dialog binding with no variables. Its constructor maps the root and six
 * id-tagged views into seven slots, passes them to the base constructor and requests one rebind,
 * and each later pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public class DialogWidgetBindingImpl extends DialogWidgetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 6 must line up with the casts in the private constructor, and slot 0
        // is the root layout.
        sViewsWithIds.put(R.id.tv_top, 1);
        sViewsWithIds.put(R.id.layout_widget, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_clean, 4);
        sViewsWithIds.put(R.id.tv_later, 5);
        sViewsWithIds.put(R.id.tv_right, 6);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts all-ones and is reset to 0x1 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public DialogWidgetBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogWidgetBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Per the id table, slot 4 is the clean button, 2 the widget row, 5 and 6 the two actions,
        // 3 the title and 1 the top text.
        super(bindingComponent, root, 0, (TextView) bindings[4], (LinearLayout) bindings[2],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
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
