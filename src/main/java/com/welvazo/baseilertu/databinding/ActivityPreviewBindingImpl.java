/*
 * Concrete binding for activity_preview. The constructor gathers eleven views by slot, passes ten
 * of them to the base class, keeps the root itself and then schedules a rebind. The view model is
 * only stored: no view reads it, and executeBindings just clears the dirty flags.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.BR;
import com.welvazo.baseilertu.R;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root RelativeLayout, so these ten ids take slots 1 to 10, and mapBindings
        // below is told 11 slots.
        sViewsWithIds.put(R.id.lnBody, 1);
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.lnButtom, 3);
        sViewsWithIds.put(R.id.ll_delete, 4);
        sViewsWithIds.put(R.id.ivLeft, 5);
        sViewsWithIds.put(R.id.tvLeft, 6);
        sViewsWithIds.put(R.id.lnRetake, 7);
        sViewsWithIds.put(R.id.ivRight, 8);
        sViewsWithIds.put(R.id.tvRight, 9);
        sViewsWithIds.put(R.id.iv_menu_left, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order; for example
        // ivLeft comes from slot 5 and lnBody from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which the flag map names viewmodel, then asks for a rebind.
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
        // variable id of "viewmodel"
        if (BR.viewmodel == variableId) {
            // This cast throws ClassCastException if the value is not an
            // AccidentPhotoPreviewViewModel.
            setViewmodel((com.welvazo.baseilertu.oic.viewModel.AccidentPhotoPreviewViewModel) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.welvazo.baseilertu.oic.viewModel.AccidentPhotoPreviewViewModel Viewmodel) {
        // Only stores the reference; no dirty flag is set and no rebind is requested, so the views
        // stay as they are.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the pass does, as there are no view expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): viewmodel
    flag mapping end*/
}
