/*
 * Turns the confirmation layout's views into fields and fills seven of them from an
 * AccidentCarPartyConfirmViewModel. setViewmodel and invalidateAll set bits in mDirtyFlags under
 * the instance lock and request a rebind; executeBindings later takes and clears those bits, reads
 * the model's getters when a model is present, and pushes the values through setText and
 * AccidentCarPartyConfirmViewModel.loadImage. Only two flag bits are used, 0x1 for a new model and
 * 0x2 for a full refresh, and both fall under the 0x3 mask, so each pass rewrites all seven views
 * together.
 */
package com.welvazo.baseilertu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.BR;
import com.welvazo.baseilertu.R;

public class FragmentCarAccidentCarPartyConfirmBindingImpl extends FragmentCarAccidentCarPartyConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expression get fixed slots here; slots 8 and 9 are read
        // back as btnCancel and btnConfirm in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentCarAccidentCarPartyConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a ten-slot array; the size must exceed the highest
        // slot index, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCarAccidentCarPartyConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, matching onFieldChange
        // below; slots 4, 5, 2 and 3 become ivCarInsuran, tvCarInsuran, tvCarLicend and
        // tvCarProvince.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag by which each bound view was located during mapping.
        this.ivCarInsuran.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvCarInsuran.setTag(null);
        this.tvCarLicend.setTag(null);
        this.tvCarProvince.setTag(null);
        // Records this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // Runs last so the first pass is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, and 0x2 alone still passes the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewmodel is the same id raised by notifyPropertyChanged in setViewmodel; any other id is
        // rejected with false.
        if (BR.viewmodel == variableId) {
            // The cast throws ClassCastException if the object is not the confirmation view model.
            setViewmodel((com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel Viewmodel) {
        // The field is written before the dirty bit so the next executeBindings reads the new
        // model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit; for example 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields this never reports a change, so edits inside the view model
        // reach the views only after another setViewmodel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change arriving mid-pass set
            // fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelDriverName = null;
        java.lang.String viewmodelImageBrand = null;
        com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelCarRegisProvince = null;
        java.lang.String viewmodelImage = null;
        java.lang.String viewmodelCarInsurance = null;
        java.lang.String viewmodelCarRegis = null;
        java.lang.String viewmodelCarBrandModel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every local null, so the text views receive null text and
                // loadImage receives null.
                if (viewmodel != null) {
                    // read viewmodel.driverName
                    viewmodelDriverName = viewmodel.getDriverName();
                    // read viewmodel.imageBrand
                    viewmodelImageBrand = viewmodel.getImageBrand();
                    // read viewmodel.carRegisProvince
                    viewmodelCarRegisProvince = viewmodel.getCarRegisProvince();
                    // read viewmodel.image
                    viewmodelImage = viewmodel.getImage();
                    // read viewmodel.carInsurance
                    viewmodelCarInsurance = viewmodel.getCarInsurance();
                    // read viewmodel.carRegis
                    viewmodelCarRegis = viewmodel.getCarRegis();
                    // read viewmodel.carBrandModel
                    viewmodelCarBrandModel = viewmodel.getCarBrandModel();
                }
        }
        // Example: setViewmodel after the first pass gives dirtyFlags 0x1, and 0x1 & 0x3 is
        // nonzero, so all seven views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel.loadImage(this.ivCarInsuran, viewmodelImageBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelDriverName);
            com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel.loadImage(this.mboundView6, viewmodelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewmodelCarInsurance);
            // Pairings cross the field names: tvCarInsuran shows carBrandModel while mboundView7
            // shows carInsurance.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarInsuran, viewmodelCarBrandModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarLicend, viewmodelCarRegis);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarProvince, viewmodelCarRegisProvince);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
