/*
 * Binds the info row's layout without any data. It resolves the icon, title and content views by
 * id into fixed slots. It registers no variables or observers. Each rebind only clears the dirty
 * flags, so the row shows whatever the layout or other code sets on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public class ItemInfoBindingImpl extends ItemInfoBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final ConstraintLayout mboundView0;
  static {
      // No included layouts, so mapBindings resolves views only through the id table below.
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Slots 1 to 3 hold the icon, the title and the content; slot 0 is the root.
      sViewsWithIds.put(R.id.iv_icon, 1);
      sViewsWithIds.put(R.id.tv_title, 2);
      sViewsWithIds.put(R.id.tv_content, 3);
  }

  public ItemInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super call passes slot 3 (content) before slot 2 (title), matching the base
    // constructor's parameter order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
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
  return false;
}

@Override
public void invalidateAll() {
  synchronized (this) {
      // 1L is the only defined flag; it just makes hasPendingBindings true until the next pass.
      mDirtyFlags = 1L;
  }
  requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  // Every variable id is rejected, since this layout declares none.
  return false;
}

@Override
protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
  switch (localFieldId) {
  }
  return false;
}

@Override
protected void executeBindings() {
  // nothing is bound here; only the pending flags are cleared
  synchronized(this) {
    mDirtyFlags = 0;
  }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
}
