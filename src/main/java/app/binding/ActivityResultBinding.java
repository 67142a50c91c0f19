/*
 * Exposes the result screen as typed fields. These are five nested result-row bindings, one
 * info-row binding, the included back bar, an ad container, a title and a divider, plus a nullable
 * CleanerViewModel under the name viewData. The inflate methods pass the result layout to the data
 * binding library. A subclass has to implement setViewData to store the model and bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

import cleaner.viewmodel.CleanerViewModel;

public abstract class ActivityResultBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBackBinding actionBack;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * The row fields are separate bindings of included layouts. Each has its own views and dirty
   * state, and each is set up through its own setter.
   */
  @NonNull
  public final ItemResultBinding firstItem;

  @NonNull
  public final ItemResultBinding secondItem;

  @NonNull
  public final ItemResultBinding thirdItem;

  @NonNull
  public final ItemResultBinding fourthItem;

  @NonNull
  public final ItemInfoBinding infoItem;

  @NonNull
  public final ItemResultBinding fifthItem;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View viewDivider;

  protected ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView iconView,
      @NonNull LayoutActionBackBinding actionBack, @NonNull FrameLayout adLayout,
      @NonNull ItemResultBinding firstItem, @NonNull ItemResultBinding secondItem,
      @NonNull ItemResultBinding thirdItem, @NonNull ItemResultBinding fourthItem,
      @NonNull ItemInfoBinding infoItem, @NonNull ItemResultBinding fifthItem,
      @NonNull TextView titleView, @NonNull View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBack = actionBack;
    this.adLayout = adLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.infoItem = infoItem;
    this.fifthItem = fifthItem;
    this.titleView = titleView;
    this.viewDivider = viewDivider;
  }

  /**
   * Holds the model from the last setViewData call, or null before it; getViewData returns it.
   */
  @Nullable
  protected CleanerViewModel mViewData;

  public abstract void setViewData(@Nullable CleanerViewModel viewData);

  @Nullable
  public CleanerViewModel getViewData() {
    return mViewData;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller has to attach the root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_result, null, false, component);
  }
}
