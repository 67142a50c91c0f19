/*
 * Fills the native-ad views from a NativeAd through a dirty-flag cycle. setNativeAd() stores the
 * ad, sets bit 0x1 and requests a rebind, and invalidateAll() sets 0x2. executeBindings() later
 * takes and clears the flags under the lock, then reads the headline, body, call to action, icon
 * drawable and media content from the current ad and writes them into the five views. A null ad,
 * or an ad without an icon, leaves the matching values null, so nothing from a previous ad stays
 * visible.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding2.BindingAdapters;
import com.google.android.gms.ads.MediaContent;

public class AdResultBindingImpl extends AdResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon container has an id but no binding expression, so it is found by id and placed
        // in slot 6, after the bound views in slots 0 to 5.
        sViewsWithIds.put(R.id.layout_icon, 6);
    }

    /**
     * With every bit set, the binding counts as dirty until invalidateAll() in the constructor replaces the
     * flags.
     */
    private long dirtyFlags = -1;

    public AdResultBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array, slots 0 through 6, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AdResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[5]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (MediaView) bindings[4]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (NativeAdView) bindings[0]
        );
        // mapBindings located these views through their tags; clearing the tags afterwards leaves
        // each tag empty for the app.
        this.callToActionButton.setTag(null);
        this.headlineText.setTag(null);
        this.iconImage.setTag(null);
        this.mediaView.setTag(null);
        this.bodyText.setTag(null);
        this.nativeAdView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll() call until the next executeBindings(), which
            // zeroes the field.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit, so the next executeBindings() writes every
            // view even when no ad has been set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the nativeAd variable id is accepted; any other id returns false without changing
        // state. A value of the wrong type fails the cast with ClassCastException.
        if (BR.nativeAd == variableId) {
            setNativeAd((NativeAd) variable);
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
        return false;
    }

    @Override
    public void setNativeAd(@Nullable NativeAd nativeAd) {
        // The ad is stored before the flag is set, so the rebind requested below reads the new ad.
        this.mNativeAd = nativeAd;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind() schedules executeBindings() rather than running it, so several setter
        // calls before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter called during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NativeAd nativeAd = this.mNativeAd;
        String nativeAdBody = null;
        String nativeAdCallToAction = null;
        NativeAd.Image nativeAdIcon = null;
        String nativeAdHeadline = null;
        MediaContent mediaContent = null;
        Drawable nativeAdIconDrawable = null;

        // 0x1: ad changed, 0x2: full rebind
        if ((dirtyFlags & 3L) != 0) {


            if (nativeAd != null) {
                nativeAdBody = nativeAd.getBody();
                nativeAdCallToAction = nativeAd.getCallToAction();
                nativeAdIcon = nativeAd.getIcon();
                nativeAdHeadline = nativeAd.getHeadline();
                mediaContent = nativeAd.getMediaContent();
            }


            // getDrawable() is called only when an icon exists; an ad without an icon gives a null
            // drawable, which clears the icon view.
            if (nativeAdIcon != null) {
                nativeAdIconDrawable = nativeAdIcon.getDrawable();
            }
        }
        // Both bits lead to the same writes. For example, flags 0x2 from invalidateAll() alone still push null
        // into all five views.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.callToActionButton, nativeAdCallToAction);
            TextViewBindingAdapter.setText(this.headlineText, nativeAdHeadline);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, nativeAdIconDrawable);
            BindingAdapters.bindMediaContent(this.mediaView, mediaContent);
            TextViewBindingAdapter.setText(this.bodyText, nativeAdBody);
        }
    }
}
