/*
 * Binds a CardData to a result row. The card's icon resource goes to the image, its title to the
 * title text, and the whole card goes to a third text view through a custom adapter. The card is
 * observed in slot 0. A change notification, or a new card from setViewData, sets bit 0x1 and
 * requests a rebind. executeBindings then copies and clears the flags and applies all three values
 * together.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding2.BindingAdapters;
import app.model.CardData;
import com.melsario.cleanphone.BR;

public class ItemResultBindingImpl extends ItemResultBinding {

  /**
   * There are no includes or id lookups here: mapBindings finds the four views by their binding
   * tags alone.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView3;

  public ItemResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is the current CardData, registered in setViewData.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.iconView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // This text view has no public field. Only bindCardData writes to it.
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.titleView.setTag(null);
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
      // 2L is the full-bind bit, so the first pass applies the card even when it is still null.
      mDirtyFlags = 2L;
  }
  requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (BR.viewData == variableId) {
    setViewData((CardData) variable);
  } else {
    return false;
  }
  return true;
}

@Override
protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
  switch (localFieldId) {
    case 0 :
      // Slot 0 is the observed card, so any notification it raises arrives here.
      return onChangeViewData((CardData) variable, fieldId);
    default: 
      return false;
  }
}
private boolean onChangeViewData(CardData ViewData, int fieldId) {
  switch (fieldId) {
    // Only field id 0 marks the card dirty; other ids return false and do not rebind.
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

@Override
public void setViewData(@Nullable CardData ViewData) {
  // Registration comes before storing, so listening moves to the new card and the old card's
  // notifications stop reaching this binding.
  updateRegistration(0, ViewData);
  this.mViewData = ViewData;
  synchronized(this) {
    mDirtyFlags |= 0x1L;
  }
  notifyPropertyChanged(2);
  super.requestRebind();
}

@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
  }
  int viewDataIconResId = 0;
  java.lang.String viewDataTitle = null;
  CardData viewData = mViewData;

  // 0x3 covers a card change and the full-bind bit; a pass with neither leaves the views as they
  // are.
  if ((dirtyFlags & 0x3L) != 0) {



      // With a null card the title stays null and the icon id stays 0, and those defaults are
      // still applied below.
      if (viewData != null) {
        // read viewData.title
        viewDataTitle = viewData.getTitle();
        // read viewData.iconResId
        viewDataIconResId = viewData.getIconResId();
      }
  }
  if ((dirtyFlags & 0x3L) != 0) {

    BindingAdapters.setImageResourceId(this.iconView, viewDataIconResId);
    // The adapter gets the card object itself, which may be null, rather than a single field of
    // it.
    BindingAdapters.bindCardData(this.mboundView3, viewData);
    TextViewBindingAdapter.setText(this.titleView, viewDataTitle);
  }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewData
    flag 1 (0x2L): null
  flag mapping end*/
}
