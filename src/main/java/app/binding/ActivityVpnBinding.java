/*
 * Abstract binding for the VPN screen exposing the connect, disconnect and shield images, the
 * included back bar, an ad container and a status label, plus a VpnViewModel held for the concrete
 * subclass. Static helpers inflate activity_vpn; the subclass implements setViewModel, storing the
 * model and scheduling a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;
import vpn.VpnViewModel;

public abstract class ActivityVpnBinding extends ViewDataBinding {

  public final ImageView ivConnect;
  public final ImageView ivDisconnect;
  public final ImageView ivShield;
  /**
   * A nested binding for the included back-bar layout rather than a plain view.
   */
  public final LayoutActionBackBinding layoutActionBack;
  public final FrameLayout layoutAd;
  public final TextView tvVpnStatus;
  /**
   * Null until setViewModel runs.
   */
  protected VpnViewModel mViewModel;

  protected ActivityVpnBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivConnect, ImageView ivDisconnect, ImageView ivShield,
      LayoutActionBackBinding layoutActionBack, FrameLayout layoutAd, TextView tvVpnStatus) {
    super(bindingComponent, root, localFieldCount);
    this.ivConnect = ivConnect;
    this.ivDisconnect = ivDisconnect;
    this.ivShield = ivShield;
    this.layoutActionBack = layoutActionBack;
    this.layoutAd = layoutAd;
    this.tvVpnStatus = tvVpnStatus;
  }

  /**
   * Inflates with the default component and no parent; the root is left unattached.
   */
  public static ActivityVpnBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVpnBinding inflateInternal(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_vpn, null, false,
        component);
  }

  public abstract void setViewModel(VpnViewModel viewModel);

  public VpnViewModel getViewModel() {
    return mViewModel;
  }
}
