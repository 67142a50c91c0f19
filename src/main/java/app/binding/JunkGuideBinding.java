/*
 * Exposes the junk-guide screen's views (an included back-action binding and two text views) and
 * the CleanGuideViewModel that drives them. inflate() creates the layout, detached from any
 * parent, through ViewDataBinding.inflateInternal and returns the concrete subclass. That
 * subclass's setPresenter() stores the model and schedules a rebind, and getPresenter() returns
 * what it stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

import app.guide.CleanGuideViewModel;

public abstract class JunkGuideBinding extends ViewDataBinding {
    /**
     * A binding object for the included layout_action_back layout, not a plain view, so its
     * variables are set through its own setters.
     */
    @NonNull
    public final LayoutActionBackBinding includedActionBack;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    protected CleanGuideViewModel mPresenter;

    protected JunkGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView ivIcon, LayoutActionBackBinding includedActionBack, TextView tvSize,
                               TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedActionBack = includedActionBack;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPresenter(@Nullable CleanGuideViewModel presenter);

    @Nullable
    public CleanGuideViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static JunkGuideBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JunkGuideBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_junk_guide,
                null, false, component);
    }
}
