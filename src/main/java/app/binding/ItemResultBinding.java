/*
 * Base binding for a result row that shows an icon and a title. It holds a nullable CardData and
 * leaves setViewData to ItemResultBindingImpl, which fills the views from it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.CardData;

public abstract class ItemResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  protected ItemResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView iconView, @NonNull TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  /**
   * Holds the card last passed to setViewData; it may be null.
   */
  @Nullable
  protected CardData mViewData;

  public abstract void setViewData(@Nullable CardData viewData);
}
