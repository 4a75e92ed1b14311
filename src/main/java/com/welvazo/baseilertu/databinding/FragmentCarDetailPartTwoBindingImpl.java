/*
 * Finds the policy step's views in an inflated root and attaches the included app bar binding.
 * There are no variables, so the binding cycle only clears its own flag and forwards invalidation,
 * pending checks and execution to the app bar.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

public class FragmentCarDetailPartTwoBindingImpl extends FragmentCarDetailPartTwoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: root 0, the app bar include 1 and the eleven id-mapped views 2 to 12.
        // The include's parent slot is 0, so the app bar sits directly in the root layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"item_app_bar"},
            new int[] {1},
            new int[] {R.layout.item_app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_policy, 2);
        sViewsWithIds.put(R.id.spinner_car_policy, 3);
        sViewsWithIds.put(R.id.tv_title_policy_type, 4);
        sViewsWithIds.put(R.id.spinner_car_policy_type, 5);
        sViewsWithIds.put(R.id.til_policy, 6);
        sViewsWithIds.put(R.id.et_policy, 7);
        sViewsWithIds.put(R.id.til_policy_start, 8);
        sViewsWithIds.put(R.id.edt_start_policy_date, 9);
        sViewsWithIds.put(R.id.til_policy_end, 10);
        sViewsWithIds.put(R.id.edt_end_policy_date, 11);
        sViewsWithIds.put(R.id.bt_save_car, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCarDetailPartTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCarDetailPartTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must agree with the id table: btSaveCar is slot 12, edtEndPolicyDate 11,
        // edtStartPolicyDate 9 and etPolicy 7. tilPolicyEnd (10) comes before tilPolicyStart (8)
        // in the argument list because the arguments are alphabetical.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (com.welvazo.baseilertu.databinding.ItemAppBarBinding) bindings[1]
            , (com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attach the child before invalidateAll, which calls itemBar.invalidateAll.
        setContainedBinding(this.itemBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes a full refresh reach the app bar, not only this
        // screen's flag.
        itemBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending app bar keeps the whole screen reported as pending.
        if (itemBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The app bar is bound here, so executing this binding also brings the included bar up to
        // date.
        executeBindingsOn(itemBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
