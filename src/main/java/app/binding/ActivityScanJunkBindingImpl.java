/*
 * Binding for the scan-junk layout with no variables and no observed fields, so a pass does
 * nothing beyond clearing its dirty mask. The constructor maps three views, clears the root's tag
 * and calls invalidateAll, whose only effect is to set bit 0x1 and schedule a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public class ActivityScanJunkBindingImpl extends ActivityScanJunkBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;
  private final ConstraintLayout mRootLayout;

  public ActivityScanJunkBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Three slots: 0 the root, 1 iv_scan, 2 iv_scan_view; slot 2 becomes the public ivScanBack.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityScanJunkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable slots, which is why onFieldChange returns false for every input.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]

    );
    this.mDirtyFlags = -1L;
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_scan, 1);
    sViewsWithIds.put(R.id.iv_scan_view, 2);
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to bind; clearing the mask makes hasPendingBindings report false afterwards.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

}
