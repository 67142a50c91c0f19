/*
 * Exposes the views of the manager screen layout as typed fields: an action button, an included
 * back-bar binding, an ad container and a list. It also holds a nullable view model slot. Callers
 * inflate it through the static methods, which pass the layout resource to the data binding
 * library and get back the concrete subclass, ActivityManagerBindingImpl. That subclass implements
 * setViewModel and keeps mViewModel and the views in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.cleanphone.R;

import app.manager.ManagerViewModel;

public abstract class ActivityManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LayoutActionBackBinding actionBack;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final RecyclerView listView;

  protected ActivityManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatButton actionButton, @NonNull LayoutActionBackBinding actionBack,
      @NonNull FrameLayout adLayout, @NonNull RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionBack = actionBack;
    this.adLayout = adLayout;
    this.listView = listView;
  }

  /**
   * Holds the model last passed to setViewModel. It is null until that call, and getViewModel
   * returns it unchanged.
   */
  @Nullable
  protected ManagerViewModel mViewModel;

  public abstract void setViewModel(@Nullable ManagerViewModel viewModel);

  @Nullable
  public ManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, using the default binding component registered with
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root comes back detached and the caller
    // must place it in a window or container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_manager, null, false, component);
  }
}
