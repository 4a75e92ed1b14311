/*
 * Implements the QR screen binding, which binds no view-model values: it finds the four id-mapped
 * views plus the root LinearLayout and hands them to the superclass. setViewmodel only stores the
 * model, and executeBindings only clears the pending flags that invalidateAll sets.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvazo.baseilertu.BR;
import com.welvazo.baseilertu.R;

public class FragmentCarAccidentMyQrBindingImpl extends FragmentCarAccidentMyQrBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 of the five-entry bindings array come from these ids; slot 0 is the root
        // layout.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.image_qr, 2);
        sViewsWithIds.put(R.id.tv_no_car_party, 3);
        sViewsWithIds.put(R.id.btn_next, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCarAccidentMyQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, 0 to 4, matching the highest index used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCarAccidentMyQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so onFieldChange is never reached with a registered
        // field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the initial-binding bit; it keeps hasPendingBindings true until the first
            // executeBindings clears it.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel Viewmodel) {
        // Only the reference is kept: no flag is set and no rebind is requested, since no view
        // reads the model.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot because nothing is registered, so no change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing in this layout is bound; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
