/*
 * Maps layout resource ids and view tags to generated binding classes for the data binding
 * library. getDataBinder first turns an R.layout id into a local code from 1 to 16 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is the expected
 * "layout/<name>_0" string before building the matching binding implementation. getLayoutId runs
 * the reverse path, from a tag string to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a BR variable id into its name. All three tables are static, are
 * filled once in static initializers and are only read afterwards.
 */
package com.welvazo.baseilertu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.databinding.ActivityMainOicBindingImpl;
import com.welvazo.baseilertu.databinding.ActivityPreviewBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentAddCarDetailBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentCarPartyConfirmBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentDriverInfoBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentMyQrBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentPhotoBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentSendingBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarDetailBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentCarDetailPartTwoBindingImpl;
import com.welvazo.baseilertu.databinding.FragmentMainBindingImpl;
import com.welvazo.baseilertu.databinding.ItemAppBarBindingImpl;
import com.welvazo.baseilertu.databinding.ItemAppBarMainBindingImpl;
import com.welvazo.baseilertu.databinding.ItemCarBindingImpl;
import com.welvazo.baseilertu.databinding.ItemCarPlateBindingImpl;
import com.welvazo.baseilertu.databinding.ItemCarPolicyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * collectDependencies adds one other mapper, a new base-adapters DataBinderMapperImpl, to the
 * mapper this class provides.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes serve only as switch labels. They start at 1 because SparseIntArray.get returns
     * 0 for a missing key, so 0 can only mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYMAINOIC = 1;
    private static final int LAYOUT_ACTIVITYPREVIEW = 2;
    private static final int LAYOUT_FRAGMENTADDCARDETAIL = 3;
    private static final int LAYOUT_FRAGMENTCARACCIDENTCARPARTYCONFIRM = 4;
    private static final int LAYOUT_FRAGMENTCARACCIDENTDRIVERINFO = 5;
    private static final int LAYOUT_FRAGMENTCARACCIDENTMYQR = 6;
    private static final int LAYOUT_FRAGMENTCARACCIDENTPHOTO = 7;
    private static final int LAYOUT_FRAGMENTCARACCIDENTSENDING = 8;
    private static final int LAYOUT_FRAGMENTCARDETAIL = 9;
    private static final int LAYOUT_FRAGMENTCARDETAILPARTTWO = 10;
    private static final int LAYOUT_FRAGMENTMAIN = 11;
    private static final int LAYOUT_ITEMAPPBAR = 12;
    private static final int LAYOUT_ITEMAPPBARMAIN = 13;
    private static final int LAYOUT_ITEMCAR = 14;
    private static final int LAYOUT_ITEMCARPLATE = 15;
    private static final int LAYOUT_ITEMCARPOLICY = 16;

    /**
     * Keyed by R.layout resource id, with the local code as the value. The capacity of 16 matches
     * the sixteen entries put below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Each resource id maps to one distinct local code. A layout added here must also get a
        // constant above, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or it
        // will fail to bind or to resolve.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_oic, LAYOUT_ACTIVITYMAINOIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_car_detail, LAYOUT_FRAGMENTADDCARDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accident_car_party_confirm, LAYOUT_FRAGMENTCARACCIDENTCARPARTYCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accident_driver_info, LAYOUT_FRAGMENTCARACCIDENTDRIVERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accident_my_qr, LAYOUT_FRAGMENTCARACCIDENTMYQR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accident_photo, LAYOUT_FRAGMENTCARACCIDENTPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accident_sending, LAYOUT_FRAGMENTCARACCIDENTSENDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_detail, LAYOUT_FRAGMENTCARDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_detail_part_two, LAYOUT_FRAGMENTCARDETAILPARTTWO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_bar, LAYOUT_ITEMAPPBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_bar_main, LAYOUT_ITEMAPPBARMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car, LAYOUT_ITEMCAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_plate, LAYOUT_ITEMCARPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_policy, LAYOUT_ITEMCARPOLICY);
    }

    /**
     * Builds the binding for a single root view, or returns null when layoutId is not in the
     * table.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.item_car gives 14, which selects the LAYOUT_ITEMCAR case, while an
        // id from another module gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked before the switch, so a known layout whose root view has no tag
            // fails with a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAINOIC: {
                    // Calling equals on the literal means a tag that is not a String, or has a
                    // different suffix such as "_1", never matches and falls through to the
                    // IllegalArgumentException, which reports the tag it received.
                    if ("layout/activity_main_oic_0".equals(tag)) {
                        return new ActivityMainOicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_oic is invalid. Received: " + tag);
                }
                // Each case follows the same pattern: one accepted tag, one binding class, and an
                // exception for any other tag.
                case LAYOUT_ACTIVITYPREVIEW: {
                    if ("layout/activity_preview_0".equals(tag)) {
                        return new ActivityPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
                }
                // Layout codes and tag strings must stay paired; a case checking the wrong tag
                // would throw for every view inflated from that layout.
                case LAYOUT_FRAGMENTADDCARDETAIL: {
                    if ("layout/fragment_add_car_detail_0".equals(tag)) {
                        return new FragmentAddCarDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_car_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARACCIDENTCARPARTYCONFIRM: {
                    if ("layout/fragment_car_accident_car_party_confirm_0".equals(tag)) {
                        return new FragmentCarAccidentCarPartyConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_accident_car_party_confirm is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARACCIDENTDRIVERINFO: {
                    if ("layout/fragment_car_accident_driver_info_0".equals(tag)) {
                        return new FragmentCarAccidentDriverInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_accident_driver_info is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARACCIDENTMYQR: {
                    if ("layout/fragment_car_accident_my_qr_0".equals(tag)) {
                        return new FragmentCarAccidentMyQrBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_accident_my_qr is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARACCIDENTPHOTO: {
                    if ("layout/fragment_car_accident_photo_0".equals(tag)) {
                        return new FragmentCarAccidentPhotoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_accident_photo is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARACCIDENTSENDING: {
                    if ("layout/fragment_car_accident_sending_0".equals(tag)) {
                        return new FragmentCarAccidentSendingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_accident_sending is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARDETAIL: {
                    if ("layout/fragment_car_detail_0".equals(tag)) {
                        return new FragmentCarDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCARDETAILPARTTWO: {
                    if ("layout/fragment_car_detail_part_two_0".equals(tag)) {
                        return new FragmentCarDetailPartTwoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_detail_part_two is invalid. Received: " + tag);
                }
                // Code 11 pairs R.layout.fragment_main with the tag "layout/fragment_main_0" and
                // FragmentMainBindingImpl.
                case LAYOUT_FRAGMENTMAIN: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAPPBAR: {
                    if ("layout/item_app_bar_0".equals(tag)) {
                        return new ItemAppBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_app_bar is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAPPBARMAIN: {
                    if ("layout/item_app_bar_main_0".equals(tag)) {
                        return new ItemAppBarMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_app_bar_main is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCAR: {
                    if ("layout/item_car_0".equals(tag)) {
                        return new ItemCarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_car is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCARPLATE: {
                    if ("layout/item_car_plate_0".equals(tag)) {
                        return new ItemCarPlateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_car_plate is invalid. Received: " + tag);
                }
                // Code 16 is the last local code; no case handles a value outside 1 to 16, but the
                // table only ever yields those values or 0.
                case LAYOUT_ITEMCARPOLICY: {
                    if ("layout/item_car_policy_0".equals(tag)) {
                        return new ItemCarPolicyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_car_policy is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gives 0, because every case either returns or throws.
        return null;
    }

    /**
     * Handles layouts whose binding spans several root views. No branch here builds a binding, so
     * the result is null whenever no exception is thrown.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which also keeps views[0] from
        // being read out of bounds.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; when that tag is null for a known layout, the
            // call throws a RuntimeException instead of returning null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: it maps a tag string back to its R.layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as a tag that is not in the table, so callers see
        // 0 as "unknown".
        if (tag == null) {
            return 0;
        }
        // The first access triggers InnerLayoutIdLookup's static initializer under normal JVM
        // class loading, so the map is only built if a tag is ever looked up.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null check, so a missing key cannot throw a
        // NullPointerException here.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for ids 0 to 4, such as 2 giving "item_car_plate". SparseArray.get
     * returns null for any other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new mapper instance is created on each call rather than shared.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Must mirror the constants in BR: each id here has to map to the same name as the BR field
     * with that value.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // Id 0 is "_all", the entry BR also assigns to 0.
            sKeys.put(0, "_all");
            sKeys.put(1, "item_app");
            sKeys.put(2, "item_car_plate");
            sKeys.put(3, "item_car_policy");
            sKeys.put(4, "viewmodel");
        }
    }

    /**
     * Keys are the same tag strings that getDataBinder accepts, and values are the R.layout ids.
     * For example, "layout/fragment_main_0" resolves to R.layout.fragment_main, which
     * INTERNAL_LAYOUT_ID_LOOKUP then maps to code 11.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Sixteen entries, one per layout handled by getDataBinder.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            sKeys.put("layout/activity_main_oic_0", R.layout.activity_main_oic);
            sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
            sKeys.put("layout/fragment_add_car_detail_0", R.layout.fragment_add_car_detail);
            sKeys.put("layout/fragment_car_accident_car_party_confirm_0", R.layout.fragment_car_accident_car_party_confirm);
            sKeys.put("layout/fragment_car_accident_driver_info_0", R.layout.fragment_car_accident_driver_info);
            sKeys.put("layout/fragment_car_accident_my_qr_0", R.layout.fragment_car_accident_my_qr);
            sKeys.put("layout/fragment_car_accident_photo_0", R.layout.fragment_car_accident_photo);
            sKeys.put("layout/fragment_car_accident_sending_0", R.layout.fragment_car_accident_sending);
            sKeys.put("layout/fragment_car_detail_0", R.layout.fragment_car_detail);
            sKeys.put("layout/fragment_car_detail_part_two_0", R.layout.fragment_car_detail_part_two);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/item_app_bar_0", R.layout.item_app_bar);
            sKeys.put("layout/item_app_bar_main_0", R.layout.item_app_bar_main);
            sKeys.put("layout/item_car_0", R.layout.item_car);
            sKeys.put("layout/item_car_plate_0", R.layout.item_car_plate);
            sKeys.put("layout/item_car_policy_0", R.layout.item_car_policy);
        }
    }
}
