/*
 * Abstract binding for the scan-junk screen exposing ivScanBack, with static helpers that inflate
 * activity_scan_junk into a concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

public abstract class ActivityScanJunkBinding extends ViewDataBinding {

  public final ImageView ivScanBack;

  protected ActivityScanJunkBinding(Object bindingComponent, View root,
      int localFieldCount
      , ImageView ivScan
      , ImageView ivScanBack

  ) {
    super(bindingComponent, root, localFieldCount);
    this.ivScanBack = ivScanBack;
  }

  /**
   * Uses the default binding component; the root is inflated without a parent and left unattached,
   * so the caller must place it, for example with setContentView.
   */
  public static ActivityScanJunkBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanJunkBinding inflateInternal(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan_junk, null, false,
        component);
  }
}
