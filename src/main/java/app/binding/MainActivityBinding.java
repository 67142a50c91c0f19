/*
 * Holds the main screen's views and the MainPresenter that drives them, with inflation helpers.
 * The constructor receives the views in the order the subclass unpacks them from its bindings
 * array. inflate() creates the layout, detached from any parent, through
 * ViewDataBinding.inflateInternal and returns the concrete subclass. That subclass's
 * setPresenter() stores the presenter and schedules a rebind, and getPresenter() returns it, or
 * null before one is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.R;

import app.main.MainPresenter;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconBatteryRed;
    @NonNull
    public final ImageView iconBoostRed;
    @NonNull
    public final ImageView iconCpuRed;
    @NonNull
    public final ImageView iconJunkClean;
    @NonNull
    public final ImageView iconJunkRed;
    @NonNull
    public final ImageView iconSetting;
    @NonNull
    public final ImageView iconVpnRed;
    @NonNull
    public final ImageView iconWidget;
    /**
     * A container that nothing in this binding fills, so its content is added from outside.
     */
    @NonNull
    public final FrameLayout layoutAd;
    @NonNull
    public final ConstraintLayout layoutBattery;
    @NonNull
    public final ConstraintLayout layoutBoost;
    @NonNull
    public final CardView layoutCpu;
    @NonNull
    public final ConstraintLayout layoutJunk;
    @NonNull
    public final CardView layoutManager;
    @NonNull
    public final CardView layoutVpn;
    /**
     * One of the three text views the presenter drives: the subclass writes the summary's title
     * text into it and colors it from the RAM level.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Receives the summary's battery text, colored from the time level.
     */
    @NonNull
    public final TextView batteryText;
    /**
     * Receives the summary's junk text, colored from the temperature level.
     */
    @NonNull
    public final TextView junkText;
    @NonNull
    public final TextView junkCleanText;
    @NonNull
    public final TextView junkDateText;
    @NonNull
    public final TextView junkSizeText;
    @NonNull
    public final TextView junkSizeUtilText;
    @NonNull
    public final View topView;
    /**
     * Written only by the subclass's setPresenter(); each rebind reads the presenter's observable
     * levels and summary model from it.
     */
    protected MainPresenter mPresenter;

    /**
     * The parameter order must match the order in which the subclass passes elements of its
     * bindings array, so adding a view means changing the parameter list and that call together.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView iconBattery, ImageView iconBatteryRed, ImageView iconBoost,
                                  ImageView iconBoostRed, ImageView iconCpu, ImageView iconCpuRed,
                                  ImageView iconJunk, ImageView iconJunkClean, ImageView iconJunkRed,
                                  ImageView iconSetting, ImageView iconVpn, ImageView iconVpnRed,
                                  ImageView iconWidget, CardView layoutAction,
                                  FrameLayout layoutAd, ConstraintLayout layoutBattery,
                                  ConstraintLayout layoutBoost, CardView layoutCpu, ConstraintLayout layoutJunk,
                                  CardView layoutManager, CardView layoutVpn,
                                  TextView batteryStatusText, TextView titleText,
                                  TextView boostText, TextView batteryText,
                                  TextView junkItemText, TextView junkText,
                                  TextView junkTitleText, TextView junkCleanText,
                                  TextView junkDateText, TextView junkSizeText,
                                  TextView junkSizeUtilText, TextView vpnText,
                                  View topView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconBatteryRed = iconBatteryRed;
        this.iconBoostRed = iconBoostRed;
        this.iconCpuRed = iconCpuRed;
        this.iconJunkClean = iconJunkClean;
        this.iconJunkRed = iconJunkRed;
        this.iconSetting = iconSetting;
        this.iconVpnRed = iconVpnRed;
        this.iconWidget = iconWidget;
        this.layoutAd = layoutAd;
        this.layoutBattery = layoutBattery;
        this.layoutBoost = layoutBoost;
        this.layoutCpu = layoutCpu;
        this.layoutJunk = layoutJunk;
        this.layoutManager = layoutManager;
        this.layoutVpn = layoutVpn;
        this.titleText = titleText;
        this.batteryText = batteryText;
        this.junkText = junkText;
        this.junkCleanText = junkCleanText;
        this.junkDateText = junkDateText;
        this.junkSizeText = junkSizeText;
        this.junkSizeUtilText = junkSizeUtilText;
        this.topView = topView;
    }

    /**
     * Implementations store the presenter and schedule a rebind; passing null makes the next pass
     * drop the level and summary registrations and clear the bound texts.
     */
    public abstract void setPresenter(@Nullable MainPresenter presenter);

    @Nullable
    public MainPresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainActivityBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // No parent is given and attachToRoot is false, so the caller must attach the returned
        // root itself, for example with setContentView().
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main,
                null, false, component);
    }
}
