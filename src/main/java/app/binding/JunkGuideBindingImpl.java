/*
 * Wires a CleanGuideViewModel into the junk-guide screen and its included back-action layout.
 * setPresenter() stores the model and sets bit 0x2, while invalidateAll() sets 0x4 and also
 * invalidates the included binding. executeBindings() then passes the model's ActionModel to the
 * included layout and installs two reusable click listeners that forward taps to onActionClick()
 * and onBackClick(). After that, the included binding runs its own pending work in the same pass.
 * A null presenter clears the model and both listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;

import app.model.ActionModel;
import app.guide.CleanGuideViewModel;

public class JunkGuideBindingImpl extends JunkGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (slot 0) includes layout_action_back, whose binding goes into slot 3 of a
        // 7-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_action_back"}, new int[]{3}, new int[]{R.layout.layout_action_back});
        sViewsWithIds = new SparseIntArray();
        // These three views carry ids but no expressions, so they are located by id into slots 4
        // to 6.
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Holds the button at slot 2; executeBindings() sets the action listener on it.
     */
    @Nullable
    private final AppCompatButton mOldTvActionAndroidViewViewOnClickListener;
    /**
     * Created for the first non-null presenter and reused afterwards; setValue() only swaps the
     * model it forwards to, so rebinding allocates no new listeners.
     */
    @Nullable
    private ActionClickListener mPresenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener;
    @Nullable
    private BackClickListener mPresenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener;

    /**
     * With every bit set, the binding counts as dirty until invalidateAll() runs in the constructor.
     */
    private long dirtyFlags = -1;

    public JunkGuideBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private JunkGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one registration slot, id 0, which onFieldChange() routes
        // to onChangeIncludedBack().
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (LayoutActionBackBinding) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
        );
        // Links the included binding to this one, so a rebind request from it is handled through
        // this binding's pass rather than separately.
        setContainedBinding(this.includedActionBack);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mOldTvActionAndroidViewViewOnClickListener = (AppCompatButton) bindings[2];
        this.mOldTvActionAndroidViewViewOnClickListener.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // invalidateAll() also resets the included binding, so both start fully dirty.
        invalidateAll();
    }

    /**
     * Only field id 0 sets bit 0x1; other ids return false and schedule nothing. No branch in executeBindings()
     * reads 0x1, but the bit makes hasPendingBindings() report pending work.
     */
    private boolean onChangeIncludedBack(LayoutActionBackBinding IncludedBack, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, since its bindings run inside this
        // binding's executeBindings().
        if (includedActionBack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The included binding is invalidated before this one requests its rebind, so the single
        // pass that follows refreshes both.
        includedActionBack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((CleanGuideViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBack((LayoutActionBackBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable CleanGuideViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CleanGuideViewModel Presenter = this.mPresenter;
        ActionModel presenterActionDialog = null;
        android.view.View.OnClickListener presenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener presenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener = null;

        // 0x2: presenter changed, 0x4: full rebind
        if ((dirtyFlags & 6L) != 0 && Presenter != null) {
            // Both bits concern the presenter, so a null presenter skips these reads and leaves
            // the model and both listeners null.
            presenterActionDialog = Presenter.getActionModel();
            // setValue() returns null for a null model and otherwise the cached listener. For
            // example, the first non-null presenter creates an ActionClickListener, stores it in
            // the field and returns it with that presenter set.
            presenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener = (((mPresenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener == null) ? (mPresenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener = new ActionClickListener()) : mPresenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener).setValue(Presenter));
            presenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener = (((mPresenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener == null) ? (mPresenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener = new BackClickListener()) : mPresenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener).setValue(Presenter));
        }
        if ((dirtyFlags & 6L) != 0) {

            this.includedActionBack.setViewModel(presenterActionDialog);
            this.includedActionBack.setClickListener(presenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener);
            this.mOldTvActionAndroidViewViewOnClickListener.setOnClickListener(presenterIActionOnClickActionTvDialogAndroidViewViewOnClickListener);
            // The subtitle text gets the same back listener as the included layout, so tapping
            // either one calls onBackClick().
            this.subtitleText.setOnClickListener(presenterIBackOnClickBackTvDialogContentAndroidViewViewOnClickListener);
        }
        // This call sits outside the flag check, so the included binding flushes its own pending
        // changes on every pass, including the values set just above.
        ViewDataBinding.executeBindingsOn(this.includedActionBack);
    }

    public static class ActionClickListener implements android.view.View.OnClickListener {
        private CleanGuideViewModel value;

        public ActionClickListener setValue(CleanGuideViewModel value) {
            this.value = value;
            // Returning null for a null model lets the view's click listener be removed instead of
            // installed with no model to call.
            return ((value == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            // value is the model from the last setValue() call; the listener is installed only
            // while that model was non-null.
            this.value.onActionClick(arg0);
        }
    }

    public static class BackClickListener implements android.view.View.OnClickListener {
        private CleanGuideViewModel value;

        public BackClickListener setValue(CleanGuideViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackClick(arg0);
        }
    }
}
