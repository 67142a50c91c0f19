/*
 * Binds one AppDataInfo into an app row. setItem() stores the item, sets bit 0x1 and requests a
 * rebind, and invalidateAll() sets 0x2. executeBindings() takes and clears the flags, reads the
 * name and check state from the item, picks the check or uncheck drawable, and hands the whole
 * item to BindingAdapters for the icon and the size text. A null item gives a null name and an
 * unselected state, so the row shows the uncheck drawable and an empty title.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding2.BindingAdapters;
import app.clean.AppDataInfo;
import androidx.appcompat.content.res.AppCompatResources;

public class AppItemBindingImpl extends AppItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id-only views, every slot comes from a bound view: mapBindings fills slots 0 to 4,
     * and slot 0 is the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * With every bit set, the binding counts as dirty until invalidateAll() in the constructor replaces the
     * flags.
     */
    private long dirtyFlags = -1;

    public AppItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.checkImage.setTag(null);
        this.appIcon.setTag(null);
        // The root ConstraintLayout is kept in its own field because the base class stores only
        // the four child views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((AppDataInfo) variable);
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
        // No observable fields are registered, so a change inside AppDataInfo, such as its check
        // state, is not shown until setItem() or invalidateAll() runs again.
        return false;
    }

    @Override
    public void setItem(@Nullable app.clean.AppDataInfo Item) {
        // The flag is set even when the same item instance is passed again, so calling setItem()
        // with an unchanged item still re-reads isCheck() and refreshes the row.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String itemName = null;
        boolean itemSelected = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.clean.AppDataInfo Item = this.mItem;
        // item selected ? check : uncheck
        android.graphics.drawable.Drawable itemCheckImageAndroidAttrCheckItemCheckImageAndroidAttrUncheck = null;


        // 3L covers both bits, so either a new item (0x1) or a full rebind (0x2) recomputes every
        // value.
        if ((dirtyFlags & 3L) != 0) {

            if (Item != null) {
                itemName = Item.getAppName();
                itemSelected = Item.isCheck();
            }
            if ((dirtyFlags & 3L) != 0) {
                if (itemSelected) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // The drawable is loaded through AppCompatResources from the check image's context on
            // each pass. For example, isCheck() true picks R.drawable.check, while false or a null
            // item picks R.drawable.uncheck.
            if (itemSelected) {
                itemCheckImageAndroidAttrCheckItemCheckImageAndroidAttrUncheck = AppCompatResources.getDrawable(this.checkImage.getContext(), R.drawable.check);
            } else {
                itemCheckImageAndroidAttrCheckItemCheckImageAndroidAttrUncheck = AppCompatResources.getDrawable(this.checkImage.getContext(), R.drawable.uncheck);
            }
        }
        if ((dirtyFlags & 3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.checkImage, itemCheckImageAndroidAttrCheckItemCheckImageAndroidAttrUncheck);
            // The adapters receive the item itself, possibly null, rather than extracted fields,
            // so the icon and size text are derived inside BindingAdapters.
            BindingAdapters.setInfoIcon(this.appIcon, Item);
            TextViewBindingAdapter.setText(this.titleText, itemName);
            BindingAdapters.setInfoText(this.sizeText, Item);
        }
    }
}
