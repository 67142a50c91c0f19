/*
 * Exposes a junk list row's views as typed fields: a check mark, an icon, a title and a subtitle.
 * It also holds a nullable JunkEntry as viewData. The inflate methods accept a parent and an
 * attach flag, so the row can be created inside a container, and they return the concrete
 * JunkItemBindingImpl.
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

import app.junk.JunkEntry;

public abstract class JunkItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  protected JunkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView checkView, @NonNull ImageView iconView, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkView = checkView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Holds the entry from the last setViewData call, or null.
   */
  @Nullable
  protected JunkEntry mViewData;

  public abstract void setViewData(@Nullable JunkEntry viewData);

  @NonNull
  public static JunkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JunkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters; with attachToRoot true, the root is also added to
    // that parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_junk_item, root, attachToRoot, component);
  }
}
