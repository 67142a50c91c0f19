/*
 * Abstract binding for the back bar that exposes its back icon and title views and holds a click
 * listener and an ActionModel, which implementations bind to those views. ActivityJunkBindingImpl
 * holds it as an included layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ActionModel;

public abstract class LayoutActionBackBinding extends ViewDataBinding {

    public final ImageView ivBack;

    public final TextView tvTitle;

    protected View.OnClickListener mClickListener;

    protected ActionModel mViewModel;

    protected LayoutActionBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(ActionModel viewModel);
}
