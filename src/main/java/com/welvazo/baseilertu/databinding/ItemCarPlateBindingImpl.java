/*
 * Builds the plate-entry binding: mapBindings walks the inflated tree and puts each view into the
 * slot the static id table assigns, and the private constructor casts the nine slots in the base
 * constructor's argument order. With no variables or observed fields, the only state is one dirty
 * bit that invalidateAll sets and executeBindings clears.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

public class ItemCarPlateBindingImpl extends ItemCarPlateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are the indexes the private constructor reads back; this mapping and those
        // reads must change together.
        sViewsWithIds.put(R.id.tv_preview_license_plate_front, 1);
        sViewsWithIds.put(R.id.tv_preview_license_plate_back, 2);
        sViewsWithIds.put(R.id.tv_preview_license_province, 3);
        sViewsWithIds.put(R.id.til_car_front, 4);
        sViewsWithIds.put(R.id.edt_license_plate_xxx, 5);
        sViewsWithIds.put(R.id.til_car_back, 6);
        sViewsWithIds.put(R.id.edt_license_plate_xxxx, 7);
        sViewsWithIds.put(R.id.tv_title_province, 8);
        sViewsWithIds.put(R.id.spinner_province_regis, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCarPlateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is root slot 0 plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCarPlateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: edtLicensePlateXxx comes from slot 5 and edtLicensePlateXxxx from 7, tilCarBack
        // from 6 and tilCarFront from 4, and the four texts from 2, 1, 3 and 8.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, as no variable exists to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can change and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
