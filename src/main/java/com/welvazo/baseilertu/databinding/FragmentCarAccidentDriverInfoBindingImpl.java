/*
 * Keeps seven text views of the accident driver-info screen in two-way sync with string fields of
 * an AccidentDriverInfoViewModel, and shows or hides rlRoot from its isDisplay field. Changes come
 * in through setViewmodel and onFieldChange, which only OR bits into the shared mDirtyFlags under
 * a lock and ask for a rebind. executeBindings later takes and clears those bits, re-reads only
 * the fields whose bits are set, re-registers listeners on them and pushes their values to the
 * views. User edits flow the other way through the InverseBindingListener fields, which write the
 * typed text into the matching field of whichever view model is current.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvazo.baseilertu.BR;
import com.welvazo.baseilertu.R;

/**
 * Fills the view references of the abstract layout binding and reads and writes the mViewmodel it
 * inherits.
 */
public class FragmentCarAccidentDriverInfoBindingImpl extends FragmentCarAccidentDriverInfoBinding  {

    /**
     * Stays null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills: slots 8 to 17 are
        // views found by id, and slots 0 to 7 are the root and bound views it locates without this
        // table. For example R.id.btn_next goes to slot 17, which the private constructor casts to
        // Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnRoot, 8);
        sViewsWithIds.put(R.id.iv_right, 9);
        sViewsWithIds.put(R.id.ln_bot, 10);
        sViewsWithIds.put(R.id.iv_bot, 11);
        sViewsWithIds.put(R.id.tl_driver_name, 12);
        sViewsWithIds.put(R.id.tl_last_name, 13);
        sViewsWithIds.put(R.id.tl_driver_tell, 14);
        sViewsWithIds.put(R.id.tv_title_fault, 15);
        sViewsWithIds.put(R.id.spinner_party_fault, 16);
        sViewsWithIds.put(R.id.btn_next, 17);
    }
    // views
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * mboundView5, mboundView6 and mboundView7 are the EditTexts in slots 5, 6 and 7, bound both
     * ways to driverName, driverLastName and driverTel.
     */
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the user edits mboundView5 and copies its text into viewmodel.driverName.
        // mViewmodel is read at the moment of the edit, so after setViewmodel swaps models the
        // edit reaches the new one without reattaching the watcher.
        @Override
        public void onChange() {
            // Inverse of viewmodel.driverName.get()
            //         is viewmodel.driverName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.driverName != null
            boolean viewmodelDriverNameJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.driverName
            androidx.databinding.ObservableField<java.lang.String> viewmodelDriverName = null;

            // With no view model, or a view model whose driverName is null, the typed text is
            // dropped and nothing is stored.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelDriverName = viewmodel.driverName;

                viewmodelDriverNameJavaLangObjectNull = (viewmodelDriverName) != (null);
                if (viewmodelDriverNameJavaLangObjectNull) {

                    // set notifies the field's listeners, so onFieldChange marks bit 0x2 and the
                    // next executeBindings writes this same text back into mboundView5.
                    viewmodelDriverName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for mboundView6: its text goes into viewmodel.driverLastName, and the echo
        // comes back through bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewmodel.driverLastName.get()
            //         is viewmodel.driverLastName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewmodel.driverLastName
            androidx.databinding.ObservableField<java.lang.String> viewmodelDriverLastName = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.driverLastName != null
            boolean viewmodelDriverLastNameJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelDriverLastName = viewmodel.driverLastName;

                viewmodelDriverLastNameJavaLangObjectNull = (viewmodelDriverLastName) != (null);
                if (viewmodelDriverLastNameJavaLangObjectNull) {

                    viewmodelDriverLastName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies mboundView7's text into viewmodel.driverTel; a null view model or field drops the
        // edit.
        @Override
        public void onChange() {
            // Inverse of viewmodel.driverTel.get()
            //         is viewmodel.driverTel.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.driverTel != null
            boolean viewmodelDriverTelJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.driverTel
            androidx.databinding.ObservableField<java.lang.String> viewmodelDriverTel = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelDriverTel = viewmodel.driverTel;

                viewmodelDriverTelJavaLangObjectNull = (viewmodelDriverTel) != (null);
                if (viewmodelDriverTelJavaLangObjectNull) {

                    viewmodelDriverTel.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvBotandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies tvBot's text into viewmodel.insuranceName, which the model echoes back through
        // bit 0x40.
        @Override
        public void onChange() {
            // Inverse of viewmodel.insuranceName.get()
            //         is viewmodel.insuranceName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvBot);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.insuranceName != null
            boolean viewmodelInsuranceNameJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.insuranceName
            androidx.databinding.ObservableField<java.lang.String> viewmodelInsuranceName = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelInsuranceName = viewmodel.insuranceName;

                viewmodelInsuranceNameJavaLangObjectNull = (viewmodelInsuranceName) != (null);
                if (viewmodelInsuranceNameJavaLangObjectNull) {

                    viewmodelInsuranceName.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvCarLicendandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies tvCarLicend's text into viewmodel.carRegis, echoed back through bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewmodel.carRegis.get()
            //         is viewmodel.carRegis.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCarLicend);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.carRegis
            androidx.databinding.ObservableField<java.lang.String> viewmodelCarRegis = null;
            // viewmodel.carRegis != null
            boolean viewmodelCarRegisJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelCarRegis = viewmodel.carRegis;

                viewmodelCarRegisJavaLangObjectNull = (viewmodelCarRegis) != (null);
                if (viewmodelCarRegisJavaLangObjectNull) {

                    viewmodelCarRegis.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvCarProvinceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies tvCarProvince's text into viewmodel.carRegisProvince, echoed back through bit
        // 0x10.
        @Override
        public void onChange() {
            // Inverse of viewmodel.carRegisProvince.get()
            //         is viewmodel.carRegisProvince.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCarProvince);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.carRegisProvince != null
            boolean viewmodelCarRegisProvinceJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.carRegisProvince
            androidx.databinding.ObservableField<java.lang.String> viewmodelCarRegisProvince = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelCarRegisProvince = viewmodel.carRegisProvince;

                viewmodelCarRegisProvinceJavaLangObjectNull = (viewmodelCarRegisProvince) != (null);
                if (viewmodelCarRegisProvinceJavaLangObjectNull) {

                    viewmodelCarRegisProvince.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvRightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies tvRight's text into viewmodel.carBrandModel, echoed back through bit 0x80.
        @Override
        public void onChange() {
            // Inverse of viewmodel.carBrandModel.get()
            //         is viewmodel.carBrandModel.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvRight);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.carBrandModel != null
            boolean viewmodelCarBrandModelJavaLangObjectNull = false;
            // viewmodel
            com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
            // viewmodel.carBrandModel
            androidx.databinding.ObservableField<java.lang.String> viewmodelCarBrandModel = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelCarBrandModel = viewmodel.carBrandModel;

                viewmodelCarBrandModelJavaLangObjectNull = (viewmodelCarBrandModel) != (null);
                if (viewmodelCarBrandModelJavaLangObjectNull) {

                    viewmodelCarBrandModel.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills an 18-entry array, slots 0 to 17, which the
     * private constructor then distributes.
     */
    public FragmentCarAccidentDriverInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCarAccidentDriverInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, 0 to 7, that updateRegistration and
        // onFieldChange use; the array entries are cast to the superclass view fields in its
        // parameter order.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            );
        // Each bound view's tag is cleared after mapBindings has used it to find the view, so the
        // tag is free for other use.
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.rlRoot.setTag(null);
        this.tvBot.setTag(null);
        this.tvCarLicend.setTag(null);
        this.tvCarProvince.setTag(null);
        this.tvRight.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll must follow so the first
        // executeBindings fills every view and attaches the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing because 0x200 alone reaches every block: each mask in
            // executeBindings includes it, e.g. 0x200 & 0x301 is nonzero, so driverLastName is
            // re-read.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a field, the view model or the initial pass still waits for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewmodel is the only variable id this layout accepts, the same id notified in setViewmodel. Any
        // other id returns false so the caller knows it was not applied.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel Viewmodel) {
        // Bit 0x100 is part of every field mask from 0x301 to 0x380, so all eight fields are
        // re-read from the new model and their listeners move to its observables. With null every
        // text becomes null and isDisplay unboxes to false, so rlRoot turns INVISIBLE.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged informs observers of this binding's viewmodel property;
        // requestRebind schedules executeBindings instead of running it here.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // driverLastName, 1 driverName, 2 driverTel, 3 isDisplay, 4 carRegisProvince, 5 carRegis,
        // 6 insuranceName, 7 carBrandModel. Any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDriverLastName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelDriverName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelDriverTel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelIsDisplay((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelCarRegisProvince((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelCarRegis((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelInsuranceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelCarBrandModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDriverLastName(androidx.databinding.ObservableField<java.lang.String> ViewmodelDriverLastName, int fieldId) {
        // fieldId 0 means the whole value changed, which is what ObservableField reports on set;
        // only then is bit 0x1 set and true returned to ask for a rebind, while any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDriverName(androidx.databinding.ObservableField<java.lang.String> ViewmodelDriverName, int fieldId) {
        // Bit 0x2 makes the next pass re-read driverName and reset mboundView5's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDriverTel(androidx.databinding.ObservableField<java.lang.String> ViewmodelDriverTel, int fieldId) {
        // Bit 0x4 makes the next pass re-read driverTel for mboundView7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsDisplay(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelIsDisplay, int fieldId) {
        // Bit 0x8 makes the next pass recompute rlRoot's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarRegisProvince(androidx.databinding.ObservableField<java.lang.String> ViewmodelCarRegisProvince, int fieldId) {
        // Bit 0x10 refreshes tvCarProvince from carRegisProvince.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarRegis(androidx.databinding.ObservableField<java.lang.String> ViewmodelCarRegis, int fieldId) {
        // Bit 0x20 refreshes tvCarLicend from carRegis.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInsuranceName(androidx.databinding.ObservableField<java.lang.String> ViewmodelInsuranceName, int fieldId) {
        // Bit 0x40 refreshes tvBot from insuranceName.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarBrandModel(androidx.databinding.ObservableField<java.lang.String> ViewmodelCarBrandModel, int fieldId) {
        // Bit 0x80 refreshes tvRight from carBrandModel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelDriverLastNameGet = null;
        java.lang.String viewmodelDriverNameGet = null;
        java.lang.String viewmodelDriverTelGet = null;
        java.lang.String viewmodelCarRegisProvinceGet = null;
        java.lang.String viewmodelCarRegisGet = null;
        java.lang.String viewmodelCarBrandModelGet = null;
        java.lang.String viewmodelInsuranceNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelInsuranceName = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelDriverName = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelDriverLastName = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelIsDisplay = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCarRegisProvince = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCarRegis = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelCarBrandModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelDriverTel = null;
        boolean viewmodelIsDisplaySafeUnbox = false;
        java.lang.Boolean viewmodelIsDisplayGet = null;
        int rlRootVisibility = 0;

        // 0x3ff covers bits 0 to 9, the eight fields, the view model and the initial pass, so any
        // of them opens the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x301 joins driverLastName's own bit 0x1 with the view-model bit 0x100 and the
            // initial bit 0x200; the other blocks follow the same pattern with bits 0x2 to 0x80.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.driverLastName
                        viewmodelDriverLastName = viewmodel.driverLastName;
                    }
                    // Points slot 0's listener at the current model's driverLastName, so only that
                    // field, and no earlier model's field, can set bit 0x1.
                    updateRegistration(0, viewmodelDriverLastName);

                    if (viewmodelDriverLastName != null) {
                        // read viewmodel.driverLastName.get()
                        viewmodelDriverLastNameGet = viewmodelDriverLastName.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.driverName
                        viewmodelDriverName = viewmodel.driverName;
                    }
                    updateRegistration(1, viewmodelDriverName);

                    if (viewmodelDriverName != null) {
                        // read viewmodel.driverName.get()
                        viewmodelDriverNameGet = viewmodelDriverName.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.driverTel
                        viewmodelDriverTel = viewmodel.driverTel;
                    }
                    updateRegistration(2, viewmodelDriverTel);

                    if (viewmodelDriverTel != null) {
                        // read viewmodel.driverTel.get()
                        viewmodelDriverTelGet = viewmodelDriverTel.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // A true isDisplay gives View.VISIBLE; false or null, unboxed to false by
                    // safeUnbox, gives View.INVISIBLE, which keeps rlRoot's space in the layout.
                    if (viewmodel != null) {
                        // read viewmodel.isDisplay
                        viewmodelIsDisplay = viewmodel.isDisplay;
                    }
                    updateRegistration(3, viewmodelIsDisplay);

                    if (viewmodelIsDisplay != null) {
                        // read viewmodel.isDisplay.get()
                        viewmodelIsDisplayGet = viewmodelIsDisplay.get();
                    }

                    // read safeUnbox(viewmodel.isDisplay.get())
                    viewmodelIsDisplaySafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsDisplayGet);
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewmodelIsDisplaySafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read safeUnbox(viewmodel.isDisplay.get()) ? View.VISIBLE : View.INVISIBLE
                rlRootVisibility = ((viewmodelIsDisplaySafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.carRegisProvince
                        viewmodelCarRegisProvince = viewmodel.carRegisProvince;
                    }
                    updateRegistration(4, viewmodelCarRegisProvince);

                    if (viewmodelCarRegisProvince != null) {
                        // read viewmodel.carRegisProvince.get()
                        viewmodelCarRegisProvinceGet = viewmodelCarRegisProvince.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.carRegis
                        viewmodelCarRegis = viewmodel.carRegis;
                    }
                    updateRegistration(5, viewmodelCarRegis);

                    if (viewmodelCarRegis != null) {
                        // read viewmodel.carRegis.get()
                        viewmodelCarRegisGet = viewmodelCarRegis.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.insuranceName
                        viewmodelInsuranceName = viewmodel.insuranceName;
                    }
                    updateRegistration(6, viewmodelInsuranceName);

                    if (viewmodelInsuranceName != null) {
                        // read viewmodel.insuranceName.get()
                        viewmodelInsuranceNameGet = viewmodelInsuranceName.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.carBrandModel
                        viewmodelCarBrandModel = viewmodel.carBrandModel;
                    }
                    updateRegistration(7, viewmodelCarBrandModel);

                    if (viewmodelCarBrandModel != null) {
                        // read viewmodel.carBrandModel.get()
                        viewmodelCarBrandModelGet = viewmodelCarBrandModel.get();
                    }
            }
        }
        // Views are written only after all reads, each gated by the same mask as its read, so a
        // view is touched only when its field, the view model or the initial pass asks for it.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewmodelDriverNameGet);
        }
        // Watchers are attached only on the initial bit, once per invalidateAll; they need no
        // reattaching on setViewmodel because the listeners read mViewmodel at edit time.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBot, null, null, null, tvBotandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCarLicend, null, null, null, tvCarLicendandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCarProvince, null, null, null, tvCarProvinceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvRight, null, null, null, tvRightandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewmodelDriverLastNameGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewmodelDriverTelGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // rlRoot holds the whole form, so an INVISIBLE value hides every field at once.
            this.rlRoot.setVisibility(rlRootVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBot, viewmodelInsuranceNameGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarLicend, viewmodelCarRegisGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarProvince, viewmodelCarRegisProvinceGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, viewmodelCarBrandModelGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-7 (0x1L-0x80L): viewmodel.driverLastName, driverName, driverTel, isDisplay,
                               carRegisProvince, carRegis, insuranceName, carBrandModel
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): initial binding
        flag 10 (0x400L): viewmodel.isDisplay is false
        flag 11 (0x800L): viewmodel.isDisplay is true
    flag mapping end*/
}
