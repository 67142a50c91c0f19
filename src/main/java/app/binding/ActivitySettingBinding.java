/*
 * Abstract binding for the settings screen exposing a back image, four cards and a top view, with
 * static helpers that inflate activity_setting into a concrete binding. It holds only view
 * references and no data variables.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {

  public final ImageView ivBack;
  public final CardView cardPrivacy;
  public final CardView cardRate;
  public final CardView cardShare;
  public final CardView cardTerms;
  public final View viewTop;

  protected ActivitySettingBinding(Object bindingComponent, View root,
      int localFieldCount
      , ImageView ivBack
      , ImageView ivJunk
      , CardView cardPrivacy
      , CardView cardRate
      , CardView cardShare
      , CardView cardTerms
      , TextView tvJunk
      , View viewTop

  ) {
    super(bindingComponent, root, localFieldCount);
    this.ivBack = ivBack;
    this.cardPrivacy = cardPrivacy;
    this.cardRate = cardRate;
    this.cardShare = cardShare;
    this.cardTerms = cardTerms;
    this.viewTop = viewTop;
  }

  /**
   * Inflates with the default component and no parent; the returned root is not attached to
   * anything.
   */
  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding inflateInternal(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false,
        component);
  }
}
