/*
 * Binds a PrivacyViewModel to the privacy screen. The only bound target is the included back bar,
 * which receives the model's action and a click forwarder. Nothing on the model is observed. A
 * rebind happens only after setViewModel or invalidateAll. executeBindings then copies and clears
 * mDirtyFlags and pushes values to the back bar before running that bar's own bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ActionModel;
import app.privacy.PrivacyViewModel;
import com.melsario.cleanphone.BR;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Kept as a private field because the base class has no public field for the included back bar.
   */
  @NonNull
  private final LayoutActionBackBinding actionBack;
  @NonNull
  private final ConstraintLayout mboundView0;
  static {
      // Four slots: 0 is the root, 1 the included back bar, 2 the top view and 3 the web view.
      sIncludes = new IncludedLayouts(4);
      sIncludes.setIncludes(0, new String[] {"layout_action_back"}, new int[] {1}, new int[] {com.melsario.cleanphone.R.layout.layout_action_back});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.melsario.cleanphone.R.id.view_top, 2);
      sViewsWithIds.put(com.melsario.cleanphone.R.id.wb, 3);
  }
  // cached click listener, reused across rebinds
  private ActivityPrivacyClickListener mViewModelOnClickListener;

  public ActivityPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observables are registered, so onFieldChange never gets a
    // case to handle.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (WebView) bindings[3]
        );
    this.actionBack = (LayoutActionBackBinding) bindings[1];
    // Links the back bar as a child binding, so that invalidation and pending checks cover it.
    setContainedBinding(this.actionBack);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

@Override
public boolean hasPendingBindings() {
  synchronized (this) {
    if (mDirtyFlags != 0) {
      return true;
    }
  }
  if (actionBack.hasPendingBindings()) {
      return true;
  }
  return false;
}

@Override
public void invalidateAll() {
  synchronized (this) {
      // 2L is the full-bind bit, and it falls inside the 0x3 mask tested in executeBindings.
      mDirtyFlags = 2L;
  }
  actionBack.invalidateAll();
  requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (BR.viewModel == variableId) {
    setViewModel((PrivacyViewModel) variable);
  } else {
    return false;
  }
  return true;
}

@Override
protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
  switch (localFieldId) {
    default: 
      return false;
  }
}

/**
 * Sets bit 0x1, which the 0x3 mask picks up on the next pass.
 */
@Override
public void setViewModel(@Nullable PrivacyViewModel ViewModel) {
  this.mViewModel = ViewModel;
  synchronized(this) {
    mDirtyFlags |= 0x1L;
  }
  notifyPropertyChanged(6);
  super.requestRebind();
}

@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
  }
  ActionModel viewModelAction = null;
  PrivacyViewModel viewModel = mViewModel;
  ActivityPrivacyClickListener viewModelOnClickListener = null;

  // 0x3 covers viewModel and the full-bind bit; either one re-reads the action and the listener.
  if ((dirtyFlags & 0x3L) != 0) {



      if (viewModel != null) {
        // read viewModel.action
        viewModelAction = viewModel.getAction();
        // read viewModel::onClick
        viewModelOnClickListener = (((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new ActivityPrivacyClickListener()) : mViewModelOnClickListener)).setModel(viewModel);
      }
  }
  if ((dirtyFlags & 0x3L) != 0) {

    this.actionBack.setViewModel(viewModelAction);
    this.actionBack.setClickListener(viewModelOnClickListener);
  }
  // The back bar's own pending bindings run on every pass, even when neither bit here is set.
  executeBindingsOn(this.actionBack);
}
/**
 * Sends each click to the model stored by setModel.
 */
public static class ActivityPrivacyClickListener implements android.view.View.OnClickListener{
    private PrivacyViewModel value;
    public ActivityPrivacyClickListener setModel(@Nullable PrivacyViewModel value) {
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
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
  flag mapping end*/
}
