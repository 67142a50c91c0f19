/*
 * Concrete native-ad binding that maps five tagged views, with the NativeAdView as root in slot 0,
 * and binds a single NativeAd. setNativeAd sets bit 0x1 and requests a rebind, and invalidateAll
 * sets 0x2. executeBindings reads the ad's icon, headline, body and call-to-action and writes them
 * to the views whenever either bit is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melsario.cleanphone.BR;

public class LayoutAdMainBindingImpl extends LayoutAdMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id-only views: all five slots are found by their binding tags, so the
     * constructor clears the tag on each mapped view.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public LayoutAdMainBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutAdMainBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slot order is root NativeAdView 0, icon 1, headline 2, body 3 and button 4, matching
        // the base constructor's parameters.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4], (TextView) bindings[3],
                (ImageView) bindings[1], (TextView) bindings[2], (NativeAdView) bindings[0]);

        btnCallToAction.setTag(null);
        ivAdBody.setTag(null);
        ivAdIcon.setTag(null);
        ivAdTitle.setTag(null);
        nativeAdView.setTag(null);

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
            // Both 0x1 and 0x2 fall inside the 0x3 mask, so a full invalidation and a new ad take
            // the same path.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.nativeAd == variableId) {
            setNativeAd((NativeAd) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable,
            int bindingIndex) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }

    @Override
    public void setNativeAd(NativeAd NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Taking and clearing the bits under the lock keeps an ad set during this pass for the
        // following one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        NativeAd nativeAd = mNativeAd;
        NativeAd.Image nativeAdIcon = null;
        String nativeAdHeadline = null;
        String nativeAdBody = null;
        String nativeAdCallToAction = null;
        Drawable nativeAdIconDrawable = null;

        if ((flags & 0x3L) != 0) {


            // With no ad, every value stays null, so the texts and icon are cleared by the writes
            // below.
            if (nativeAd != null) {
                nativeAdIcon = nativeAd.getIcon();
                nativeAdHeadline = nativeAd.getHeadline();
                nativeAdBody = nativeAd.getBody();
                nativeAdCallToAction = nativeAd.getCallToAction();
            }
            // An ad without an icon image leaves the drawable null, which empties the icon view.
            if (nativeAdIcon != null) {
                nativeAdIconDrawable = nativeAdIcon.getDrawable();
            }
        }
        // Writing uses the same mask as reading, so the views are left untouched on a pass with
        // neither bit set.
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.btnCallToAction, nativeAdCallToAction);
            TextViewBindingAdapter.setText(this.ivAdBody, nativeAdBody);
            ImageViewBindingAdapter.setImageDrawable(this.ivAdIcon, nativeAdIconDrawable);
            TextViewBindingAdapter.setText(this.ivAdTitle, nativeAdHeadline);
        }
    }
}
