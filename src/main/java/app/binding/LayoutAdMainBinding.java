/*
 * Abstract binding for a native ad layout whose root is a NativeAdView holding an icon, headline,
 * body text and call-to-action button. It keeps the NativeAd that LayoutAdMainBindingImpl copies
 * into those views on each rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melsario.cleanphone.R;

public abstract class LayoutAdMainBinding extends ViewDataBinding {

    public final AppCompatButton btnCallToAction;

    public final TextView ivAdBody;

    public final ImageView ivAdIcon;

    public final TextView ivAdTitle;

    public final NativeAdView nativeAdView;

    /**
     * Written by setNativeAd in the implementation, which also flags a rebind; getNativeAd returns
     * it unchanged.
     */
    protected NativeAd mNativeAd;

    protected LayoutAdMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnCallToAction, TextView ivAdBody, ImageView ivAdIcon, TextView ivAdTitle,
            NativeAdView nativeAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCallToAction = btnCallToAction;
        this.ivAdBody = ivAdBody;
        this.ivAdIcon = ivAdIcon;
        this.ivAdTitle = ivAdTitle;
        this.nativeAdView = nativeAdView;
    }

    /**
     * Implementations store the ad and request a rebind, so views update only when bindings
     * execute.
     */
    public abstract void setNativeAd(NativeAd nativeAd);

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public static LayoutAdMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, so the caller attaches the root.
     */
    @Deprecated
    public static LayoutAdMainBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_ad_main, null, false,
                component);
    }
}
