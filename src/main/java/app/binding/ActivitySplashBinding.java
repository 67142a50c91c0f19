/*
 * Abstract binding for the splash screen exposing the progress view and holding a SplashViewModel,
 * with static helpers that inflate activity_splash. The concrete subclass implements setViewModel,
 * storing the model in mViewModel and triggering a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;
import com.melsario.cleanphone.view.SplashPbView;
import splash.SplashViewModel;

public abstract class ActivitySplashBinding extends ViewDataBinding {

  public final SplashPbView splashPb;
  /**
   * Null until setViewModel is called; getViewModel returns it as is.
   */
  protected SplashViewModel mViewModel;

  protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivLogo, SplashPbView splashPb) {
    super(bindingComponent, root, localFieldCount);
    this.splashPb = splashPb;
  }

  /**
   * Inflates with the default component and no parent; the root is left unattached.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding inflateInternal(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false,
        component);
  }

  public abstract void setViewModel(SplashViewModel viewModel);

  public SplashViewModel getViewModel() {
    return mViewModel;
  }
}
