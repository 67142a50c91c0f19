/*
 * Shows the splash loading text from the view model's progress model. Bits: 0x1 when the observed
 * progress model notifies, 0x2 when setViewModel supplies a model, 0x4 on invalidateAll. Any of
 * them triggers a pass that fetches the progress model, observes it in slot 0 and writes its text
 * into the loading TextView; a null view model or progress model sets the text to null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;
import com.melsario.cleanphone.view.SplashPbView;
import splash.ProgressModel;
import splash.SplashViewModel;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;

  private final ConstraintLayout mRootLayout;
  private final TextView mLoadingText;

  public ActivitySplashBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Four slots: 0 the root, 1 the loading text found by its binding tag, 2 iv_logo, 3 pb.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot, used for the progress model.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (SplashPbView) bindings[3]

    );
    this.mDirtyFlags = -1L;
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mLoadingText = (TextView) bindings[1];
    this.mLoadingText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 2);
    sViewsWithIds.put(R.id.pb, 3);
  }

  /**
   * Only field id 0 marks the mask; any other field id returns false and leaves the text as it is.
   */
  private boolean onChangeProgressModel(ProgressModel progressModel, int fieldId) {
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
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((SplashViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeProgressModel((ProgressModel) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setViewModel(SplashViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    String progressModelText = null;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    SplashViewModel viewModel = mViewModel;
    ProgressModel progressModel = null;

    // Every bit falls inside 0x7, so any change re-reads the whole chain. Example: the progress
    // model notifies with field id 0, the mask becomes 0x1, 0x1 & 0x7 is non-zero, and the text is
    // re-read and set.
    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        progressModel = viewModel.getProgressModel();
      }
      // Re-registering on each pass moves the observer to whatever progress model the view model
      // now returns, or removes it when that is null.
      updateRegistration(0, progressModel);

      if (progressModel != null) {
        progressModelText = progressModel.getText();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // TextViewBindingAdapter.setText skips the update when the text content is unchanged.
      TextViewBindingAdapter.setText(this.mLoadingText, progressModelText);
    }
  }

}
