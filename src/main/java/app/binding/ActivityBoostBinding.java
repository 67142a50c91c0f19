/*
 * Abstract binding for the boost screen layout that exposes its icon image, scan image and scan
 * label as final fields and inflates that layout through the data binding library, while
 * ActivityBoostBindingImpl performs the view lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public abstract class ActivityBoostBinding extends ViewDataBinding {

    public final ImageView ivIcon;

    public final ImageView ivScan;

    public final TextView tvScan;

    protected ActivityBoostBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon,
            ImageView ivScan, TextView tvScan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivScan = ivScan;
        this.tvScan = tvScan;
    }

    public static ActivityBoostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @Deprecated
    public static ActivityBoostBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_boost, null, false,
                component);
    }
}
