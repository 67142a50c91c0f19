/*
 * Binds a ManagerViewModel to the manager screen. It sets the action button's enabled state from
 * the model's observable boolean, and it passes the model's action and a click forwarder to the
 * included back bar. Setters and observer callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots those bits and updates just the views whose bits are
 * set. The nested back-bar binding is invalidated, queried and executed together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.ManagerViewModel;
import app.model.ActionModel;
import com.melsario.cleanphone.BR;

public class ActivityManagerBindingImpl extends ActivityManagerBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout mboundView0;
  static {
      // The root (slot 0) includes the back-bar layout, which lands in slot 2; the five slots
      // cover every view and binding this class reads.
      sIncludes = new IncludedLayouts(5);
      sIncludes.setIncludes(0, new String[] {"layout_action_back"}, new int[] {2}, new int[] {com.melsario.cleanphone.R.layout.layout_action_back});
      sViewsWithIds = new SparseIntArray();
      // Views that need an id lookup get fixed slots: the ad container goes to 3 and the list to
      // 4.
      sViewsWithIds.put(com.melsario.cleanphone.R.id.layout_ad, 3);
      sViewsWithIds.put(com.melsario.cleanphone.R.id.rv_list, 4);
  }
  // cached click listener, reused across rebinds
  private ActivityManagerClickListener mViewModelOnClickListener;

  public ActivityManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array indexed by slot, and the private constructor casts each slot to
    // its field type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: local slot 0 is the model's enabled boolean and slot 1 is the back-bar
    // binding, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (AppCompatButton) bindings[1]
        , (LayoutActionBackBinding) bindings[2]
        , (FrameLayout) bindings[3]
        , (RecyclerView) bindings[4]
        );
    // Clears the tag that mapBindings used to find the view.
    this.actionButton.setTag(null);
    // Registers the back bar as a child, so its changes can reach this binding through
    // onFieldChange slot 1.
    setContainedBinding(this.actionBack);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks every binding dirty, so the first pass fills all views even before a model is set.
    invalidateAll();
  }

@Override
public boolean hasPendingBindings() {
  synchronized (this) {
    if (mDirtyFlags != 0) {
      return true;
    }
  }
  // Also reports pending work when only the nested back bar is dirty.
  if (actionBack.hasPendingBindings()) {
      return true;
  }
  return false;
}

@Override
public void invalidateAll() {
  synchronized (this) {
      // 8L is the "everything" bit. Since 0x8 is in both 0xd and 0xc, both branches of
      // executeBindings run on the next pass.
      mDirtyFlags = 8L;
  }
  actionBack.invalidateAll();
  requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  // Only the viewModel variable is accepted; any other id returns false and changes nothing.
  if (BR.viewModel == variableId) {
    setViewModel((ManagerViewModel) variable);
  } else {
    return false;
  }
  return true;
}

@Override
protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
  switch (localFieldId) {
    case 0 :
      return onChangeViewModelEnabled((ObservableBoolean) variable, fieldId);
    case 1 :
      return onChangeActionBack((LayoutActionBackBinding) variable, fieldId);
    default: 
      return false;
  }
}
/**
 * Only field id 0 marks the boolean dirty (bit 0x1); any other id returns false and causes no
 * rebind.
 */
private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
  switch (fieldId) {
    case 0: {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    default:
    return false;
  }
}
/**
 * Sets bit 0x2. No mask in executeBindings includes it, and the back bar is refreshed on every
 * pass by executeBindingsOn anyway.
 */
private boolean onChangeActionBack(LayoutActionBackBinding ActionBack, int fieldId) {
  switch (fieldId) {
    case 0: {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    default:
    return false;
  }
}

@Override
public void setViewModel(@Nullable ManagerViewModel ViewModel) {
  this.mViewModel = ViewModel;
  synchronized(this) {
    mDirtyFlags |= 0x4L;
  }
  notifyPropertyChanged(6);
  super.requestRebind();
}

@Override
protected void executeBindings() {
  // The flags are copied and cleared under the lock, so a change that arrives during binding sets
  // fresh bits for the next pass and is not lost.
  long dirtyFlags = 0;
  synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
  }
  ManagerViewModel viewModel = mViewModel;
  ActivityManagerClickListener viewModelOnClickListener = null;
  ObservableBoolean viewModelEnabled = null;
  ActionModel viewModelAction = null;
  boolean viewModelEnabledGet = false;

  // 0xd covers enabled, viewModel and the full-bind bit. For example, if only enabled toggled, the
  // flags are 0x1: this block runs, but 0x1 & 0xc is 0, so the action and listener are not read
  // again.
  if ((dirtyFlags & 0xdL) != 0) {


    if ((dirtyFlags & 0xcL) != 0) {

        if (viewModel != null) {
          // read viewModel.action
          viewModelAction = viewModel.getAction();
          // read viewModel::onClick
          viewModelOnClickListener = (((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new ActivityManagerClickListener()) : mViewModelOnClickListener)).setModel(viewModel);
        }
    }

        if (viewModel != null) {
          // read viewModel.enabled
          viewModelEnabled = viewModel.getEnabled();
        }
        // Observes the current boolean in slot 0 in place of any earlier one, so a later toggle
        // reaches onChangeViewModelEnabled.
        updateRegistration(0, viewModelEnabled);


        if (viewModelEnabled != null) {
          // read viewModel.enabled.get()
          viewModelEnabledGet = viewModelEnabled.get();
        }
  }
  if ((dirtyFlags & 0xdL) != 0) {

    // With a null model or a null boolean the default false is applied, so the button is disabled.
    this.actionButton.setEnabled(viewModelEnabledGet);
  }
  if ((dirtyFlags & 0xcL) != 0) {

    this.actionBack.setViewModel(viewModelAction);
    this.actionBack.setClickListener(viewModelOnClickListener);
  }
  // Runs the back bar's own pending bindings on every pass, whatever the flags of this binding
  // are.
  executeBindingsOn(this.actionBack);
}
/**
 * Forwards each click to the model held by the last setModel call.
 */
public static class ActivityManagerClickListener implements android.view.View.OnClickListener{
    private ManagerViewModel value;
    public ActivityManagerClickListener setModel(@Nullable ManagerViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClick(arg0);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewModel.enabled
    flag 1 (0x2L): actionBack
    flag 2 (0x4L): viewModel
    flag 3 (0x8L): null
  flag mapping end*/
}
