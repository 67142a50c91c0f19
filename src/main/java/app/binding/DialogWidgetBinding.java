/*
 * Abstract binding for the widget dialog layout that keeps its two text actions, tvLater and
 * tvRight, as fields and inflates the layout through the data binding library, while
 * DialogWidgetBindingImpl performs the lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public abstract class DialogWidgetBinding extends ViewDataBinding {

    public final TextView tvLater;

    public final TextView tvRight;

    /**
     * The parameter order must match the slot casts in DialogWidgetBindingImpl, or views end up in
     * the wrong fields.
     */
    protected DialogWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnClean,
            LinearLayout layoutWidget, TextView tvLater, TextView tvRight, TextView tvTitle, TextView tvTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLater = tvLater;
        this.tvRight = tvRight;
    }

    public static DialogWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogWidgetBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_widget, null, false,
                component);
    }
}
