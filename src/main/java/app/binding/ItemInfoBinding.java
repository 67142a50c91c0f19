/*
 * Base binding for an info row with an icon and two text views; it declares no model variable.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
  protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
