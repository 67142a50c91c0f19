/*
 * Drives the VPN screen from a VpnViewModel: the view model's VPN state exposes an
 * ObservableBoolean connection flag, and its value picks the connect background, shield icon and
 * status text through BindingAdapters. The view model's action and a back-click listener go to the
 * included back bar. Bits in mDirtyFlags: 0x1 flag changed, 0x2 back bar, 0x4 state object, 0x8
 * new view model, 0x10 invalidateAll. executeBindings snapshots and clears the mask, walks view
 * model, state and flag while re-observing each link, then pushes the results and runs the back
 * bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingAdapters;
import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;
import app.model.ActionModel;
import vpn.VpnState;
import vpn.VpnViewModel;

public class ActivityVpnBindingImpl extends ActivityVpnBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Created on the first pass that has a view model and reused; bind re-points it on later passes.
   */
  private ClickListener mClickListener;
  private long mDirtyFlags;

  private final ConstraintLayout mRootLayout;

  public ActivityVpnBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Seven slots: 0 the root, 1 ivConnect, 2 tvVpnStatus, 3 ivShield (these three found by
    // binding tag), 4 the included back bar, 5 iv_scan_view as ivDisconnect, 6 layout_ad.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityVpnBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots: 0 the connection flag, 1 the back bar, 2 the VPN state.
    super(bindingComponent, root, 3
        , (ImageView) bindings[1]
        , (ImageView) bindings[5]
        , (ImageView) bindings[3]
        , (LayoutActionBackBinding) bindings[4]
        , (FrameLayout) bindings[6]
        , (TextView) bindings[2]

    );
    this.mDirtyFlags = -1L;
    // Clears the binding tags on the views that receive bound values, after mapping has used them.
    this.ivConnect.setTag(null);
    this.ivShield.setTag(null);
    setContainedBinding(this.layoutActionBack);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.tvVpnStatus.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[]{"layout_action_back"}, new int[]{4},
        new int[]{R.layout.layout_action_back});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_scan_view, 5);
    sViewsWithIds.put(R.id.layout_ad, 6);
  }

  /**
   * The bit 0x2 set here is not in either mask tested by executeBindings, which runs the back bar
   * on every pass regardless.
   */
  private boolean onChangeLayoutActionBack(LayoutActionBackBinding layoutActionBack,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * 0x4 is inside 0x1d, so a notification from the state object re-walks the chain and re-reads
   * the flag.
   */
  private boolean onChangeModelStatus(VpnState modelStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * ObservableBoolean.set notifies with field id 0 when the value changes, so flipping the
   * connection flag lands here.
   */
  private boolean onChangeToggleState(ObservableBoolean toggleState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending while bits remain here or while the back bar still has work.
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (layoutActionBack.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the mask with 0x10, which is part of both 0x1d and 0x18, so the next pass
      // refreshes everything.
      mDirtyFlags = 0x10L;
    }
    layoutActionBack.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable belongs to this layout; other ids return false, and a wrongly
    // typed value fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((VpnViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToggleState((ObservableBoolean) object, fieldId);
      case 1:
        return onChangeLayoutActionBack((LayoutActionBackBinding) object, fieldId);
      case 2:
        return onChangeModelStatus((VpnState) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setViewModel(VpnViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      // 0x8 is in both masks, so the next pass rebinds the back bar and re-reads the connection
      // flag.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    VpnState modelStatus = null;
    boolean vpnHelperBindingAdaptersSetVpnBackgroundvm = false;
    // Snapshot and clear under the lock, so a notification arriving mid-pass sets new bits and
    // triggers another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    VpnViewModel viewModel = mViewModel;
    ClickListener viewModelOnToggleClickedAndroidViewView = null;
    ObservableBoolean toggleState = null;
    ActionModel viewModelAction = null;

    // 0x1d is 0x10 | 0x8 | 0x4 | 0x1; a back-bar-only change (0x2) skips this block and every view
    // update below, leaving just the back bar's own pass.
    if ((dirtyFlags & 0x1dL) != 0) {

      // 0x18 covers only a new view model or invalidateAll; state or flag changes leave the action
      // and listener alone.
      if ((dirtyFlags & 0x18L) != 0) {
        if (viewModel != null) {
          ClickListener mClickListener = this.mClickListener;
          if (mClickListener == null) {
            mClickListener = new ClickListener();
            this.mClickListener = mClickListener;
          }
          viewModelOnToggleClickedAndroidViewView = mClickListener.bind(viewModel);

          viewModelAction = viewModel.getAction();
        }
      }
      // Any missing link, whether view model, state or flag, leaves the value false, so all three
      // adapters receive false.
      if (viewModel != null) {
        modelStatus = viewModel.getVpnState();
      }
      updateRegistration(2, modelStatus);

      if (modelStatus != null) {
        toggleState = modelStatus.isConnected();
      }
      // Registering the current flag lets its set() reach onChangeToggleState; passing null drops
      // the observer from the previous flag.
      updateRegistration(0, toggleState);

      if (toggleState != null) {
        vpnHelperBindingAdaptersSetVpnBackgroundvm = toggleState.get();
      }
    }
    // Example: the flag changes to true, the mask is 0x1, 0x1 & 0x1d is non-zero but 0x1 & 0x18 is
    // zero, so the chain is re-read, all three adapters get true, and the back bar keeps its
    // action and listener.
    if ((dirtyFlags & 0x1dL) != 0) {
      BindingAdapters.setVpnBackground(this.ivConnect, vpnHelperBindingAdaptersSetVpnBackgroundvm);
      BindingAdapters.setVpnIcon(this.ivShield, vpnHelperBindingAdaptersSetVpnBackgroundvm);
      BindingAdapters.setVpnStatusText(this.tvVpnStatus, vpnHelperBindingAdaptersSetVpnBackgroundvm);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      this.layoutActionBack.setViewModel(viewModelAction);
      this.layoutActionBack.setClickListener(viewModelOnToggleClickedAndroidViewView);
    }
    // Runs the back bar on every pass so values set above reach its views now.
    ViewDataBinding.executeBindingsOn(this.layoutActionBack);
  }

  /**
   * Click handler shared across passes and given to the back bar; bind swaps the view model it
   * forwards to.
   */
  public static class ClickListener implements OnClickListener {

    private VpnViewModel mViewModel;

    // Yields null without a view model, so no listener gets set.
    public ClickListener bind(VpnViewModel value) {
      this.mViewModel = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Forwards to onBackClick on the bound view model.
      this.mViewModel.onBackClick(arg0);
    }
  }


}
