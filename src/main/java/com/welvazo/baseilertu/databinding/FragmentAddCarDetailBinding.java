/*
 * Typed binding for the fragment_add_car_detail layout, exposing car type, brand and model
 * spinners with their title labels, an other text field inside a TextInputLayout, a dropdown image
 * and a next button. Besides these plain views it holds two nested bindings, for an app bar and a
 * car plate section, which come from included layouts. The static inflate overloads build the tree
 * and its binding together, and bind wraps a view that is already inflated. The overloads without
 * a component pass DataBindingUtil's default one.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAddCarDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btNextDetail;

  @NonNull
  public final ImageView dropdownBrand;

  @NonNull
  public final EditText etOther;

  /**
   * Nested binding for the included car plate layout; the subclass forwards invalidation,
   * pending-binding checks and the lifecycle owner to it.
   */
  @Nullable
  public final ItemCarPlateBinding iteCarPlate;

  /**
   * Nested binding for the included app bar layout, handled the same way as iteCarPlate.
   */
  @Nullable
  public final ItemAppBarBinding itemBar;

  /**
   * Project's own searchable spinner class, unlike spinnerCarType, which is a plain Spinner.
   */
  @NonNull
  public final SearchSpinner spinnerCarBrand;

  @NonNull
  public final SearchSpinner spinnerCarModel;

  @NonNull
  public final Spinner spinnerCarType;

  @NonNull
  public final TextInputLayout tilOther;

  @NonNull
  public final TextView tvTitleCarBrand;

  @NonNull
  public final TextView tvTitleCarModel;

  @NonNull
  public final TextView tvTitleCarType;

  /**
   * The local field count lets the base class observe the two nested bindings as local fields.
   */
  protected FragmentAddCarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNextDetail, ImageView dropdownBrand, EditText etOther,
      ItemCarPlateBinding iteCarPlate, ItemAppBarBinding itemBar, SearchSpinner spinnerCarBrand,
      SearchSpinner spinnerCarModel, Spinner spinnerCarType, TextInputLayout tilOther,
      TextView tvTitleCarBrand, TextView tvTitleCarModel, TextView tvTitleCarType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNextDetail = btNextDetail;
    this.dropdownBrand = dropdownBrand;
    this.etOther = etOther;
    this.iteCarPlate = iteCarPlate;
    this.itemBar = itemBar;
    this.spinnerCarBrand = spinnerCarBrand;
    this.spinnerCarModel = spinnerCarModel;
    this.spinnerCarType = spinnerCarType;
    this.tilOther = tilOther;
    this.tvTitleCarBrand = tvTitleCarBrand;
    this.tvTitleCarModel = tvTitleCarModel;
    this.tvTitleCarType = tvTitleCarType;
  }

  @NonNull
  public static FragmentAddCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new tree is
    // also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_car_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no parent layout parameters and stays
    // unattached.
    return ViewDataBinding.<FragmentAddCarDetailBinding>inflateInternal(inflater, R.layout.fragment_add_car_detail, null, false, component);
  }

  public static FragmentAddCarDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddCarDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a fragment_add_car_detail layout; the result is cast to this binding
    // type.
    return (FragmentAddCarDetailBinding)bind(component, view, R.layout.fragment_add_car_detail);
  }
}
