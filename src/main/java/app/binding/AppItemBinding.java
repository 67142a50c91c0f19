/*
 * Holds the views of one app row (a check image, the app icon, a name text and a size text) plus
 * the AppDataInfo they show. inflate() builds the row through ViewDataBinding.inflateInternal with
 * the default component and returns the concrete subclass. setItem() is left abstract so that
 * subclass can store the item and refresh the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

import app.clean.AppDataInfo;

public abstract class AppItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView sizeText;
    protected AppDataInfo mItem;

    protected AppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView checkImage, ImageView appIcon, TextView titleText, TextView sizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkImage = checkImage;
        this.appIcon = appIcon;
        this.titleText = titleText;
        this.sizeText = sizeText;
    }

    public abstract void setItem(@Nullable app.clean.AppDataInfo item);

    @NonNull
    public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The parent and attach flag are passed through, so the row can take layout parameters
        // from its parent while attachToRoot decides whether it is added to that parent now.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_app_item,
                root, attachToRoot, component);
    }
}
