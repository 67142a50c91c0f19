/*
 * Binds a JunkEntry to a list row. The entry's title and subtitle set the text views, its checked
 * state picks the check or uncheck drawable, and the entry itself goes to a custom icon adapter.
 * The entry is not observed. Views change only after setViewData or invalidateAll requests a
 * rebind and executeBindings consumes the flags.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;

import app.binding2.BindingAdapters;
import app.junk.JunkEntry;

public class JunkItemBindingImpl extends JunkItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;

  public JunkItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private JunkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from the parameter order: check is 4, icon 1, subtitle 3 and title 2.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.checkView.setTag(null);
    this.iconView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleView.setTag(null);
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
      // The full-bind bit makes the first pass show the uncheck drawable and null texts even
      // before an entry is set.
      mDirtyFlags = 2L;
  }
  requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (BR.viewData == variableId) {
    setViewData((JunkEntry) variable);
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
 * The entry is not registered for change notifications. Changes inside an entry show only after it
 * is set again or the row is invalidated.
 */
@Override
public void setViewData(@Nullable JunkEntry ViewData) {
  this.mViewData = ViewData;
  synchronized(this) {
    mDirtyFlags |= 0x1L;
  }
  notifyPropertyChanged(3);
  super.requestRebind();
}

@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
  }
  JunkEntry viewData = mViewData;
  java.lang.String viewDataTitle = null;
  boolean viewDataIsChecked = false;
  java.lang.String viewDataSubtitle = null;
  Drawable checkViewDrawable = null;
  int checkViewDrawableId = 0;
  Context checkViewContext = null;

  // 0x3 covers a new entry and the full-bind bit; both lead to reading the entry and rebuilding
  // the drawable.
  if ((dirtyFlags & 0x3L) != 0) {



      // A null entry leaves isChecked false and both texts null.
      if (viewData != null) {
        // read viewData.isChecked
        viewDataIsChecked = viewData.isChecked();
        // read viewData.subtitle
        viewDataSubtitle = viewData.getSubtitle();
        // read viewData.title
        viewDataTitle = viewData.getTitle();
      }
    // Records in the local copy of the flags which drawable branch was taken: 0x8 for checked and
    // 0x4 for unchecked.
    if((dirtyFlags & 0x3L) != 0) {
      if(viewDataIsChecked) {
          dirtyFlags |= 0x8L;
      }
      else {
          dirtyFlags |= 0x4L;
      }
    }


    // read viewData.isChecked() ? @drawable/check : @drawable/uncheck
    checkViewDrawableId = ((viewDataIsChecked) ? (R.drawable.check) : (R.drawable.uncheck));
    // read checkView.getContext()
    checkViewContext = checkView.getContext();
    // read AppCompatResources.getDrawable(checkView.getContext(), ...)
    checkViewDrawable = AppCompatResources.getDrawable(checkViewContext, checkViewDrawableId);
  }
  if ((dirtyFlags & 0x3L) != 0) {

    ImageViewBindingAdapter.setImageDrawable(this.checkView, checkViewDrawable);
    // The icon adapter receives the whole entry, which may be null.
    BindingAdapters.setJunkIcon(this.iconView, viewData);
    TextViewBindingAdapter.setText(this.subtitleView, viewDataSubtitle);
    TextViewBindingAdapter.setText(this.titleView, viewDataTitle);
  }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewData
    flag 1 (0x2L): null
    flag 2 (0x4L): viewData.isChecked() ? @drawable/check : @drawable/uncheck
    flag 3 (0x8L): viewData.isChecked() ? @drawable/check : @drawable/uncheck
  flag mapping end*/
}
