/*
 * Finds the car detail views in an inflated root and links the three included layout bindings as
 * children. This screen has no variables of its own. Its work is to pass invalidation, pending
 * checks and binding execution on to the children in a fixed order: app bar, car, then policy.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

public class FragmentCarDetailBindingImpl extends FragmentCarDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: root 0, the inner LinearLayout 1, the three includes 2 to 4 and the five
        // id-mapped views 5 to 9. The first argument of setIncludes is the parent slot, so the app
        // bar sits directly in the root while the car and policy layouts sit in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_app_bar"},
            new int[] {2},
            new int[] {R.layout.item_app_bar});
        sIncludes.setIncludes(1, 
            new String[] {"item_car", "item_car_policy"},
            new int[] {3, 4},
            new int[] {R.layout.item_car, R.layout.item_car_policy});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_car_type, 5);
        sViewsWithIds.put(R.id.tv_car_brand, 6);
        sViewsWithIds.put(R.id.tv_car_model, 7);
        sViewsWithIds.put(R.id.btn_edit, 8);
        sViewsWithIds.put(R.id.btn_delete, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentCarDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots by id, not by argument order. For example, btnDelete is slot 9 and
        // btnEdit is slot 8, and tvCarType is slot 5 even though it is the last argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (com.welvazo.baseilertu.databinding.ItemAppBarBinding) bindings[2]
            , (com.welvazo.baseilertu.databinding.ItemCarBinding) bindings[3]
            , (com.welvazo.baseilertu.databinding.ItemCarPolicyBinding) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Children must be attached before invalidateAll below, which calls invalidateAll on each
        // of them.
        setContainedBinding(this.itemBar);
        setContainedBinding(this.itemCar);
        setContainedBinding(this.itemCarPolicy);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        itemBar.invalidateAll();
        itemCar.invalidateAll();
        itemCarPolicy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child still waiting counts as pending for the whole screen, even when this binding's
        // own flag is clear.
        if (itemBar.hasPendingBindings()) {
            return true;
        }
        if (itemCar.hasPendingBindings()) {
            return true;
        }
        if (itemCarPolicy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Each child is run in turn after this binding's flag is cleared, so executing the parent
        // also brings the three included layouts up to date.
        executeBindingsOn(itemBar);
        executeBindingsOn(itemCar);
        executeBindingsOn(itemCarPolicy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
