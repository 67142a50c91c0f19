/*
 * Keeps three main-screen texts in step with a MainPresenter's observable state. The presenter
 * exposes three ObservableInt levels and a JunkSummaryModel, and executeBindings() registers each
 * one in its own slot. A change to any of them reaches onFieldChange(), which sets that slot's
 * dirty bit, so the next pass refreshes only the views that depend on it. setPresenter() sets bit
 * 0x10 and invalidateAll() sets bit 0x20, and either makes every group re-read and re-register.
 * The summary supplies the texts of titleText, batteryText and junkText, and each level picks one
 * of their colors through BindingAdapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.melsario.cleanphone.BR;
import com.melsario.cleanphone.R;

import app.binding2.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.main.JunkSummaryModel;
import app.main.MainPresenter;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with an id but no expression are placed by id into slots 4 to 34; slots 0 to 3
        // hold the root and the three bound text views.
        sViewsWithIds.put(R.id.view_top, 4);
        sViewsWithIds.put(R.id.tv_junk, 5);
        sViewsWithIds.put(R.id.iv_widget, 6);
        sViewsWithIds.put(R.id.iv_setting, 7);
        sViewsWithIds.put(R.id.iv_junk_clean, 8);
        sViewsWithIds.put(R.id.tv_junk_clean, 9);
        sViewsWithIds.put(R.id.tv_junk_size, 10);
        sViewsWithIds.put(R.id.tv_junk_size_util, 11);
        sViewsWithIds.put(R.id.tv_junk_date, 12);
        sViewsWithIds.put(R.id.layout_action, 13);
        sViewsWithIds.put(R.id.layout_boost, 14);
        sViewsWithIds.put(R.id.iv_boost, 15);
        sViewsWithIds.put(R.id.tv_boost, 16);
        sViewsWithIds.put(R.id.iv_boost_red, 17);
        sViewsWithIds.put(R.id.layout_junk, 18);
        sViewsWithIds.put(R.id.iv_junk, 19);
        sViewsWithIds.put(R.id.tv_item_junk, 20);
        sViewsWithIds.put(R.id.iv_junk_red, 21);
        sViewsWithIds.put(R.id.layout_battery, 22);
        sViewsWithIds.put(R.id.iv_battery, 23);
        sViewsWithIds.put(R.id.tv_battery, 24);
        sViewsWithIds.put(R.id.iv_battery_red, 25);
        sViewsWithIds.put(R.id.layout_ad, 26);
        sViewsWithIds.put(R.id.layout_vpn, 27);
        sViewsWithIds.put(R.id.iv_vpn_icon, 28);
        sViewsWithIds.put(R.id.iv_vpn_red, 29);
        sViewsWithIds.put(R.id.tv_vpn_btn, 30);
        sViewsWithIds.put(R.id.layout_cpu, 31);
        sViewsWithIds.put(R.id.iv_cpu_icon, 32);
        sViewsWithIds.put(R.id.iv_cpu_red, 33);
        sViewsWithIds.put(R.id.layout_manager, 34);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * With every bit set, the binding counts as dirty until invalidateAll() in the constructor replaces the
     * flags.
     */
    private long dirtyFlags = -1;

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the array size, slots 0 to 34, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four registration slots used in executeBindings() and onFieldChange.
        super(bindingComponent, root, 4
                , (ImageView) bindings[23]
                , (ImageView) bindings[25]
                , (ImageView) bindings[15]
                , (ImageView) bindings[17]
                , (ImageView) bindings[32]
                , (ImageView) bindings[33]
                , (ImageView) bindings[19]
                , (ImageView) bindings[8]
                , (ImageView) bindings[21]
                , (ImageView) bindings[7]
                , (ImageView) bindings[28]
                , (ImageView) bindings[29]
                , (ImageView) bindings[6]
                , (CardView) bindings[13]
                , (FrameLayout) bindings[26]
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[14]
                , (CardView) bindings[31]
                , (ConstraintLayout) bindings[18]
                , (CardView) bindings[34]
                , (CardView) bindings[27]
                , (TextView) bindings[24]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[1]
                , (TextView) bindings[20]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[30]
                , (View) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.batteryText.setTag(null);
        this.junkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every group mask in executeBindings() contains 0x20. A full rebind therefore re-reads and
            // re-registers all four observables.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((MainPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        // These ids must match the updateRegistration indices in executeBindings(): 0 count, 1 size, 2 date, 3
        // summary.
        switch (localFieldId) {
            // As registered in executeBindings(), slot 0 holds the time level, slot 1 the RAM
            // level, slot 2 the temperature level and slot 3 the summary model.
            case 0:
                return onChangeTimeLevel((ObservableInt) object, fieldId);
            case 1:
                return onChangeRamLevel((ObservableInt) object, fieldId);
            case 2:
                return onChangeTemperatureLevel((ObservableInt) object, fieldId);
            case 3:
                return onChangeSummaryModel((JunkSummaryModel) object, fieldId);
        }
        return false;
    }

    /**
     * A change to the ObservableInt arrives with field id 0, which sets bit 0x2; returning true
     * makes the base class request a rebind. Any other id returns false and schedules nothing.
     */
    private boolean onChangeRamLevel(ObservableInt RamLevel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for the time level, with bit 0x1.
     */
    private boolean onChangeTimeLevel(ObservableInt TimeLevel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 0x8 for the summary model. A notification with any other field id
     * returns false, so it does not refresh the texts; only a field id 0 change, setPresenter() or
     * invalidateAll() does.
     */
    private boolean onChangeSummaryModel(JunkSummaryModel SummaryModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for the temperature level, with bit 0x4.
     */
    private boolean onChangeTemperatureLevel(ObservableInt TemperatureLevel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable MainPresenter Presenter) {
        // Setting the presenter, even to the same instance, sets 0x10, which every group mask
        // includes, so all four observables are re-read and re-registered.
        this.mPresenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a level that changes while this
            // pass runs sets its bit again and gets another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainPresenter Presenter = this.mPresenter;
        int timeLevelGet = 0;
        int ramLevelGet = 0;
        int temperatureLevelGet = 0;
        String summaryModelTitleText = null;
        String summaryModelJunkText = null;
        String summaryModelBatteryText = null;

        // bits 0-3: observed fields 0-3, bit 4: presenter, bit 5: full rebind
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the time level's own bit 0x1 plus presenter 0x10 and full rebind 0x20. For
            // example, a RAM change alone gives flags 0x2, which fails this test, so the time
            // level is neither re-read nor re-registered.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableInt presenterTimeLevel = null;
                if (Presenter != null) {
                    presenterTimeLevel = Presenter.getTimeLevel();
                }
                // Registration runs even with a null observable, moving slot 0 to the current
                // presenter's level, so changes to a replaced presenter's level are no longer
                // delivered here.
                updateRegistration(0, presenterTimeLevel);


                // A null presenter or level leaves timeLevelGet at 0, so the battery text is
                // colored as for level 0.
                if (presenterTimeLevel != null) {
                    timeLevelGet = presenterTimeLevel.get();
                }
            }


            // 0x32 joins the RAM bit 0x2 with 0x10 and 0x20.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableInt presenterRamLevel = null;
                if (Presenter != null) {
                    presenterRamLevel = Presenter.getRamLevel();
                }
                updateRegistration(1, presenterRamLevel);


                if (presenterRamLevel != null) {
                    ramLevelGet = presenterRamLevel.get();
                }
            }


            if ((dirtyFlags & 0x34L) != 0) {
                ObservableInt presenterTemperatureLevel = null;
                if (Presenter != null) {
                    presenterTemperatureLevel = Presenter.getTemperatureLevel();
                }
                updateRegistration(2, presenterTemperatureLevel);


                if (presenterTemperatureLevel != null) {
                    temperatureLevelGet = presenterTemperatureLevel.get();
                }
            }


            // 0x38 joins the summary bit 0x8 with 0x10 and 0x20; the three texts are read
            // together, so a summary change refreshes all three at once.
            if ((dirtyFlags & 0x38L) != 0) {
                JunkSummaryModel presenterSummaryModel = null;
                if (Presenter != null) {
                    presenterSummaryModel = Presenter.getSummaryModel();
                }
                updateRegistration(3, presenterSummaryModel);


                // With no summary model all three strings stay null, and the texts are cleared.
                if (presenterSummaryModel != null) {
                    summaryModelTitleText = presenterSummaryModel.getTitleText();
                    summaryModelJunkText = presenterSummaryModel.getJunkText();
                    summaryModelBatteryText = presenterSummaryModel.getBatteryText();
                }
            }
        }
        // Each color write runs only when its own level group ran. For example, a temperature
        // change (0x4) updates only junkText's color and leaves every text untouched.
        if ((dirtyFlags & 0x32L) != 0) {

            // titleText's color comes from the RAM level while its text comes from the summary;
            // the two writes are separate, so either can change without the other.
            BindingAdapters.setTextColorByState(this.titleText, ramLevelGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, summaryModelTitleText);
            TextViewBindingAdapter.setText(this.batteryText, summaryModelBatteryText);
            TextViewBindingAdapter.setText(this.junkText, summaryModelJunkText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.setTextColorByState(this.batteryText, timeLevelGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            BindingAdapters.setTextColorByState(this.junkText, temperatureLevelGet);
        }
    }
}
