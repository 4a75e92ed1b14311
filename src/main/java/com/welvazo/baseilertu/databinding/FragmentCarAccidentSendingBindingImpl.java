/*
 * Binds the sending view model to the screen: the wording and percent strings go into two text
 * views, and the isDisplay flag decides whether the next button is shown. Changes arrive either
 * through setViewmodel or through the three observable fields, and each sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits, re-reads
 * only the fields whose masks match and writes only the affected views. All flag reads and writes
 * happen under the instance lock.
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

public class FragmentCarAccidentSendingBindingImpl extends FragmentCarAccidentSendingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image needs an id entry. The three views with expressions (two texts and the
        // button) are found by their binding tags at slots 1 to 3, which with the root gives five
        // slots.
        sViewsWithIds.put(R.id.iv_sending, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentCarAccidentSendingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCarAccidentSendingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are watched, matching the registration ids 0, 1 and 2 used in
        // executeBindings and switched on in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone passes every mask in executeBindings (0x19, 0x1a, 0x1c), so a full
                // invalidation re-reads all three fields and rewrites every bound view.
                mDirtyFlags = 0x10L;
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
            setViewmodel((com.welvazo.baseilertu.oic.viewModel.AccidentSendingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.welvazo.baseilertu.oic.viewModel.AccidentSendingViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 3 is also in all three masks, so a new view model, or null, forces every field
            // to be re-read and re-registered against the new object.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on slot 0 being isDisplay (a Boolean field) and slots 1 and 2
                // being the percent and wording strings, as registered in executeBindings.
                return onChangeViewmodelIsDisplay((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelSendingPercent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelSendingWording((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsDisplay(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelIsDisplay, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports from set, marks the
        // flag. Any other id returns false and leaves the view alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSendingPercent(androidx.databinding.ObservableField<java.lang.String> ViewmodelSendingPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSendingWording(androidx.databinding.ObservableField<java.lang.String> ViewmodelSendingWording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that lands while views are
            // being written then sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelIsDisplay = null;
        java.lang.Boolean viewmodelIsDisplayGet = null;
        boolean viewmodelIsDisplaySafeUnbox = false;
        int viewmodelIsDisplayViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewmodelSendingPercent = null;
        java.lang.String viewmodelSendingPercentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelSendingWording = null;
        java.lang.String viewmodelSendingWordingGet = null;
        com.welvazo.baseilertu.oic.viewModel.AccidentSendingViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: if only sendingPercent changed, dirtyFlags is 0x2. Then 0x2 & 0x19 and 0x2
            // & 0x1c are both 0 and only 0x1a matches, so just mboundView2 is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isDisplay
                        viewmodelIsDisplay = viewmodel.isDisplay;
                    }
                    // Registering the current field, or null, replaces any listener on the old
                    // field, so a swapped or cleared view model stops driving this screen.
                    updateRegistration(0, viewmodelIsDisplay);

                    // A null view model or field leaves the value null. safeUnbox then turns a
                    // null Boolean into false, so the button ends up GONE rather than throwing.
                    if (viewmodelIsDisplay != null) {
                        // read viewmodel.isDisplay.get()
                        viewmodelIsDisplayGet = viewmodelIsDisplay.get();
                    }

                    // read safeUnbox(viewmodel.isDisplay.get())
                    viewmodelIsDisplaySafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsDisplayGet);

                // read safeUnbox(viewmodel.isDisplay.get()) ? View.VISIBLE : View.GONE
                viewmodelIsDisplayViewVISIBLEViewGONE = ((viewmodelIsDisplaySafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sendingPercent
                        viewmodelSendingPercent = viewmodel.sendingPercent;
                    }
                    updateRegistration(1, viewmodelSendingPercent);

                    if (viewmodelSendingPercent != null) {
                        // read viewmodel.sendingPercent.get()
                        viewmodelSendingPercentGet = viewmodelSendingPercent.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sendingWording
                        viewmodelSendingWording = viewmodel.sendingWording;
                    }
                    updateRegistration(2, viewmodelSendingWording);

                    if (viewmodelSendingWording != null) {
                        // read viewmodel.sendingWording.get()
                        viewmodelSendingWordingGet = viewmodelSendingWording.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnNext.setVisibility(viewmodelIsDisplayViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null wording reaches the adapter as null, and the text view then shows empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelSendingWordingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelSendingPercentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.isDisplay
        flag 1 (0x2L): viewmodel.sendingPercent
        flag 2 (0x4L): viewmodel.sendingWording
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
