/*
 * Holds typed references to the views of the native-ad result layout, together with the NativeAd
 * shown in them, and provides the entry points that inflate it. inflate() creates the layout
 * through ViewDataBinding.inflateInternal with the default binding component, which returns the
 * concrete subclass. setNativeAd() is left abstract so that subclass can store the ad and schedule
 * a view refresh, and getNativeAd() reads back what it stored. The view fields are final and are
 * set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melsario.cleanphone.R;

public abstract class AdResultBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton callToActionButton;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final NativeAdView nativeAdView;
    /**
     * Written only by the subclass's setNativeAd(). A null value means no ad, and the views are
     * then bound to null values.
     */
    protected NativeAd mNativeAd;

    protected AdResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatButton callToActionButton, TextView headlineText, ImageView iconImage,
                              MediaView mediaView, TextView bodyText, ConstraintLayout layoutIcon,
                              NativeAdView nativeAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callToActionButton = callToActionButton;
        this.headlineText = headlineText;
        this.iconImage = iconImage;
        this.mediaView = mediaView;
        this.bodyText = bodyText;
        this.nativeAdView = nativeAdView;
    }

    public abstract void setNativeAd(@Nullable NativeAd nativeAd);

    @Nullable
    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    @NonNull
    public static AdResultBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdResultBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // No parent is passed and attachToRoot is false, so the returned root view is detached and
        // the caller must add it to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_ad_result,
                null, false, component);
    }
}
