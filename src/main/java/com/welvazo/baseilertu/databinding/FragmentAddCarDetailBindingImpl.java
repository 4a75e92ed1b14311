/*
 * Concrete binding for fragment_add_car_detail that, besides the plain views, manages two nested
 * bindings from included layouts. It treats each nested binding as an observed local field: a
 * change that one reports sets its dirty bit, and the rebind pass then runs that nested binding's
 * own pending work. Invalidation, pending-binding checks and the lifecycle owner are all passed on
 * to both nested bindings, so the whole tree rebinds and observes together.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

public class FragmentAddCarDetailBindingImpl extends FragmentAddCarDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots in total: 0 and 1 are the two LinearLayouts, 2 and 3 the included
        // layouts, and 4 to 13 the id-tagged views.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The app bar include sits inside the view at slot 0, and its binding goes to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"item_app_bar"},
            new int[] {2},
            new int[] {R.layout.item_app_bar});
        // The car plate include sits inside the LinearLayout at slot 1, and its binding goes to
        // slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"item_car_plate"},
            new int[] {3},
            new int[] {R.layout.item_car_plate});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_car_type, 4);
        sViewsWithIds.put(R.id.spinner_car_type, 5);
        sViewsWithIds.put(R.id.tv_title_car_brand, 6);
        sViewsWithIds.put(R.id.spinner_car_brand, 7);
        sViewsWithIds.put(R.id.tv_title_car_model, 8);
        sViewsWithIds.put(R.id.spinner_car_model, 9);
        sViewsWithIds.put(R.id.dropdownBrand, 10);
        sViewsWithIds.put(R.id.til_other, 11);
        sViewsWithIds.put(R.id.et_other, 12);
        sViewsWithIds.put(R.id.bt_next_detail, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentAddCarDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAddCarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the cases 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (com.welvazo.baseilertu.databinding.ItemCarPlateBinding) bindings[3]
            , (com.welvazo.baseilertu.databinding.ItemAppBarBinding) bindings[2]
            , (com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner) bindings[7]
            , (com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner) bindings[9]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the nested bindings so that their rebind requests go through this binding.
        setContainedBinding(this.iteCarPlate);
        setContainedBinding(this.itemBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the flag that the map names null; the nested bindings are invalidated
                // before this binding requests its own rebind.
                mDirtyFlags = 0x4L;
        }
        itemBar.invalidateAll();
        iteCarPlate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings count too, so a caller sees pending work even when this binding's own
        // flags are clear.
        if (itemBar.hasPendingBindings()) {
            return true;
        }
        if (iteCarPlate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the nested bindings observe data with the same lifecycle as this one.
        itemBar.setLifecycleOwner(lifecycleOwner);
        iteCarPlate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id as set without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is itemBar and 1 is iteCarPlate, matching flags 0x1 and 0x2 in the
                // flag map.
                return onChangeItemBar((com.welvazo.baseilertu.databinding.ItemAppBarBinding) object, fieldId);
            case 1 :
                return onChangeIteCarPlate((com.welvazo.baseilertu.databinding.ItemCarPlateBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeItemBar(ItemAppBarBinding ItemBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks itemBar dirty; returning true tells the base class to schedule a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIteCarPlate(ItemCarPlateBinding IteCarPlate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field id returns false and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, inside the lock, and the nested bindings then run their
            // pending work outside it.
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work now, in the same pass as this one.
        executeBindingsOn(itemBar);
        executeBindingsOn(iteCarPlate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBar
        flag 1 (0x2L): iteCarPlate
        flag 2 (0x4L): null
    flag mapping end*/
}
