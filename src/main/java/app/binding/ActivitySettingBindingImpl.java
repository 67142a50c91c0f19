/*
 * Binding for the settings layout that only maps views: there are no variables and no observed
 * fields, and executeBindings just clears the mask. The constructor maps nine views, hands eight
 * of them to the base class, clears the root's tag and schedules one pass that binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags;
  private final ConstraintLayout mRootLayout;

  public ActivitySettingBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Nine slots: 0 the root, then 1 to 8 from sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cards are not in slot order: cardPrivacy is slot 8 (layout_privacy), cardRate 6
    // (layout_rate), cardShare 7 (layout_share), cardTerms 5 (layout_terms); a change to
    // sViewsWithIds means re-checking these indexes.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (CardView) bindings[8]
        , (CardView) bindings[6]
        , (CardView) bindings[7]
        , (CardView) bindings[5]
        , (TextView) bindings[4]
        , (View) bindings[1]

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
    sViewsWithIds.put(R.id.view_top, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.iv_junk, 3);
    sViewsWithIds.put(R.id.tv_junk, 4);
    sViewsWithIds.put(R.id.layout_terms, 5);
    sViewsWithIds.put(R.id.layout_rate, 6);
    sViewsWithIds.put(R.id.layout_share, 7);
    sViewsWithIds.put(R.id.layout_privacy, 8);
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
      // 0x1 is the only bit this binding ever sets.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist in this layout, so every id is declined.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the invalidate bit can be set; clearing it ends the pass.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

}
