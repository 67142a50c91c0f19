/*
 * Abstract binding for the clean screen layout that exposes its single image view and inflates the
 * layout through the data binding library, while ActivityCleanBindingImpl performs the view
 * lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public abstract class ActivityCleanBinding extends ViewDataBinding {

    public final ImageView ivClean;

    protected ActivityCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClean) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClean = ivClean;
    }

    public static ActivityCleanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and attachToParent false, so the returned root is not yet in any hierarchy.
     */
    @Deprecated
    public static ActivityCleanBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_clean, null, false,
                component);
    }
}
