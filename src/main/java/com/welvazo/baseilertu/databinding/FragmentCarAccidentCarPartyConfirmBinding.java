/*
 * Wraps the inflated car-party confirmation layout, holding final references to two buttons, an
 * image view and three text views, plus a bindable confirmation view model. The static inflate and
 * bind factories all reach the data-binding library with this layout's resource id, using
 * DataBindingUtil's default component when the caller passes none. Subclasses must supply
 * setViewmodel, which decides how storing a model refreshes the views.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel;

public abstract class FragmentCarAccidentCarPartyConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivCarInsuran;

  @NonNull
  public final TextView tvCarInsuran;

  @NonNull
  public final TextView tvCarLicend;

  @NonNull
  public final TextView tvCarProvince;

  /**
   * Protected so the subclass's setViewmodel can write it; getViewmodel only reads it, so it stays
   * null until a model is set.
   */
  @Bindable
  protected AccidentCarPartyConfirmViewModel mViewmodel;

  protected FragmentCarAccidentCarPartyConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnConfirm, ImageView ivCarInsuran,
      TextView tvCarInsuran, TextView tvCarLicend, TextView tvCarProvince) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivCarInsuran = ivCarInsuran;
    this.tvCarInsuran = tvCarInsuran;
    this.tvCarLicend = tvCarLicend;
    this.tvCarProvince = tvCarProvince;
  }

  /**
   * The implementation stores the model, marks it dirty, fires a property change and schedules a
   * rebind rather than updating views at once.
   */
  public abstract void setViewmodel(@Nullable AccidentCarPartyConfirmViewModel viewmodel);

  @Nullable
  public AccidentCarPartyConfirmViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCarAccidentCarPartyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so both share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentCarPartyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding tied to the new views.
    return ViewDataBinding.<FragmentCarAccidentCarPartyConfirmBinding>inflateInternal(inflater, R.layout.fragment_car_accident_car_party_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarAccidentCarPartyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentCarPartyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the inflated view detached, so the caller
    // must add it to a parent.
    return ViewDataBinding.<FragmentCarAccidentCarPartyConfirmBinding>inflateInternal(inflater, R.layout.fragment_car_accident_car_party_confirm, null, false, component);
  }

  public static FragmentCarAccidentCarPartyConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarAccidentCarPartyConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view that is already inflated; the cast assumes the view really
    // came from this layout.
    return (FragmentCarAccidentCarPartyConfirmBinding)bind(component, view, R.layout.fragment_car_accident_car_party_confirm);
  }
}
