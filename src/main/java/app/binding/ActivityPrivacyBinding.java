/*
 * Exposes the privacy screen's top view and web view as typed fields, plus a nullable view model.
 * The static inflate methods create the concrete ActivityPrivacyBindingImpl, which implements
 * setViewModel. The back bar included in this layout is kept private in that subclass rather than
 * exposed here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

import app.privacy.PrivacyViewModel;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final View viewTop;

  @NonNull
  public final WebView webView;

  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull View viewTop, @NonNull WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTop = viewTop;
    this.webView = webView;
  }

  /**
   * Holds the model from the last setViewModel call. It is null until then, and getViewModel
   * returns it as is.
   */
  @Nullable
  protected PrivacyViewModel mViewModel;

  public abstract void setViewModel(@Nullable PrivacyViewModel viewModel);

  @Nullable
  public PrivacyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached for the caller to attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
  }
}
