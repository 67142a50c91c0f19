/*
 * Resolves Android data binding classes for this app's layouts. A static table maps each R.layout
 * id to an index from 1 to 21. LAYOUT_NAMES and the switch in getDataBinder both rely on that
 * index, so all three must stay in step when a layout is added or removed. getLayoutId goes from a
 * root view tag back to a layout id, while getDataBinder checks the tag on an inflated root view
 * and builds the matching binding. convertBrIdToString turns BR ids into names, and
 * collectDependencies returns the library's base adapters mapper.
 */
package com.melsario.cleanphone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.DialogWidgetBindingImpl;
import app.binding.ActivityBoostBindingImpl;
import app.binding.LayoutActionBackBindingImpl;
import app.binding.ActivityCleanBindingImpl;
import app.binding.LayoutAdMainBindingImpl;
import app.binding.AdResultBindingImpl;
import app.binding.JunkGuideBindingImpl;
import app.binding.AppItemBindingImpl;
import app.binding.MainActivityBindingImpl;
import app.binding.JunkItemBindingImpl;
import app.binding.ActivityManagerBindingImpl;
import app.binding.ItemInfoBindingImpl;
import app.binding.ActivityPrivacyBindingImpl;
import app.binding.ItemResultBindingImpl;
import app.binding.ActivityResultBinding2;
import app.binding.ActivityScanJunkBindingImpl;
import app.binding.ActivitySettingBindingImpl;
import app.binding.ActivitySplashBindingImpl;
import app.binding.ActivityVpnBindingImpl;
import app.binding.DialogVpnBinding;

/**
 * Holds no instance state. Every table is static and filled once when the class loads, so any
 * instance behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps each layout resource id to the index used in the binding switch below.
    private static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(21);

    static {
        // Indices must run from 1 to 21 without gaps, because getLayoutId subtracts one to index
        // LAYOUT_NAMES and each value needs its own case in getDataBinder.
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_boost, 1);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_clean, 2);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_junk, 3);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_junk_guide, 4);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_main, 5);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_manager, 6);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_privacy, 7);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_result, 8);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_scan_junk, 9);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_setting, 10);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_splash, 11);
        INTERNAL_LAYOUT_IDS.put(R.layout.activity_vpn, 12);
        INTERNAL_LAYOUT_IDS.put(R.layout.dialog_vpn, 13);
        INTERNAL_LAYOUT_IDS.put(R.layout.dialog_widget, 14);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_action_back, 15);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_ad_main, 16);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_ad_result, 17);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_app_item, 18);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_junk_item, 19);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_rate, 20);
        INTERNAL_LAYOUT_IDS.put(R.layout.layout_result_item, 21);
    }

    // Layout names by the index used above, as their root tags spell them.
    private static final String[] LAYOUT_NAMES = {"activity_boost", "activity_clean", "activity_junk",
            "activity_junk_guide", "activity_main", "activity_manager", "activity_privacy", "activity_result",
            "activity_scan_junk", "activity_setting", "activity_splash", "activity_vpn", "dialog_vpn",
            "dialog_widget", "layout_action_back", "layout_ad_main", "layout_ad_result", "layout_app_item",
            "layout_junk_item", "layout_rate", "layout_result_item"};

    // BR names by id.
    private static final String[] BR_NAMES = {"_all", "clickListener", "item", "nativeAd", "presenter",
            "viewData", "viewModel"};

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // Linear scan over all entries. SparseIntArray orders entries by key rather than by
        // insertion order, which does no harm here because every entry is tried.
        for (int i = 0; i < INTERNAL_LAYOUT_IDS.size(); i++) {
            // Rebuilds the expected root tag from the index. For example, value 2 selects
            // LAYOUT_NAMES[1] and builds "layout/activity_clean_0", and a match returns the key
            // R.layout.activity_clean. A null tag simply fails to match, since equals is called on
            // the built string.
            if (("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_IDS.valueAt(i) - 1] + "_0").equals(tag)) {
                return INTERNAL_LAYOUT_IDS.keyAt(i);
            }
        }
        // 0 means the tag belongs to none of these layouts.
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // Out-of-range ids, negative ones included, give null instead of throwing; id 3 gives
        // nativeAd.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The base adapters mapper from the data binding library is the single dependency
        // returned, so ids it knows can be resolved there as well.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // i is an R.layout id. An id missing from the table reads as 0, skips the whole block and
        // ends in the null return at the bottom.
        int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(i);
        if (localizedLayoutId > 0) {
            // The root view's tag confirms which layout was inflated. Each case below compares it
            // with the expected "layout/<name>_0" string before constructing anything.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag on a known layout throws rather than returning null, so this
                // method never quietly yields no binding for a layout it covers.
                throw new RuntimeException("view must have a tag");
            }
            // Each case pairs one index with one binding class. A tag that does not match throws
            // IllegalArgumentException naming the expected layout and the tag actually received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_boost_0".equals(tag)) {
                        return new ActivityBoostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_boost is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_clean_0".equals(tag)) {
                        return new ActivityCleanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_clean is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_junk_0".equals(tag)) {
                        return new app.binding.ActivityJunkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_junk is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_junk_guide_0".equals(tag)) {
                        return new JunkGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_junk_guide is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_manager_0".equals(tag)) {
                        return new ActivityManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_manager is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new ActivityPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                case 8:
                    if ("layout/activity_result_0".equals(tag)) {
                        // The class built for activity_result does not share the layout's name, so
                        // the pairing rests only on index 8.
                        return new ActivityResultBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
                case 9:
                    if ("layout/activity_scan_junk_0".equals(tag)) {
                        return new ActivityScanJunkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan_junk is invalid. Received: " + tag);
                case 10:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                case 11:
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                case 12:
                    if ("layout/activity_vpn_0".equals(tag)) {
                        return new ActivityVpnBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vpn is invalid. Received: " + tag);
                case 13:
                    if ("layout/dialog_vpn_0".equals(tag)) {
                        return new DialogVpnBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_vpn is invalid. Received: " + tag);
                case 14:
                    if ("layout/dialog_widget_0".equals(tag)) {
                        return new DialogWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_widget is invalid. Received: " + tag);
                case 15:
                    if ("layout/layout_action_back_0".equals(tag)) {
                        return new LayoutActionBackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_action_back is invalid. Received: " + tag);
                case 16:
                    if ("layout/layout_ad_main_0".equals(tag)) {
                        return new LayoutAdMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_ad_main is invalid. Received: " + tag);
                case 17:
                    if ("layout/layout_ad_result_0".equals(tag)) {
                        return new AdResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_ad_result is invalid. Received: " + tag);
                case 18:
                    if ("layout/layout_app_item_0".equals(tag)) {
                        return new AppItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_app_item is invalid. Received: " + tag);
                case 19:
                    if ("layout/layout_junk_item_0".equals(tag)) {
                        return new JunkItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_junk_item is invalid. Received: " + tag);
                case 20:
                    if ("layout/layout_rate_0".equals(tag)) {
                        // Index 20 belongs to layout_rate even though the class constructed
                        // carries a different name; keep this pairing if layouts are renumbered.
                        return new ItemInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rate is invalid. Received: " + tag);
                case 21:
                    if ("layout/layout_result_item_0".equals(tag)) {
                        return new ItemResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_result_item is invalid. Received: " + tag);
                default:
                    // Reached only for an index outside 1 to 21, which the table never holds.
                    return null;
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // For an array of root views, only the first view's tag is checked, and only when the
        // layout is in the table. A null or empty array skips the check entirely.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_IDS.get(i) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // None of these layouts maps to a binding built from several root views, so the result is
        // null whenever the check above passes.
        return null;
    }
}
