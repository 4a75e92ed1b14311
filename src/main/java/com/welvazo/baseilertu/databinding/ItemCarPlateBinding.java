/*
 * Declares typed handles for the plate-entry layout: two EditTexts each inside a TextInputLayout,
 * a SearchSpinner, and four TextViews. ItemCarPlateBindingImpl finds the views and passes them up
 * once through the protected constructor into final fields.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for item_car_plate: the plate fields, the province picker and their preview.
 */
public abstract class ItemCarPlateBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtLicensePlateXxx;

  @NonNull
  public final EditText edtLicensePlateXxxx;

  /**
   * SearchSpinner is an app class; the subclass casts its slot to it, so the layout must hold a
   * view of that type there.
   */
  @NonNull
  public final SearchSpinner spinnerProvinceRegis;

  @NonNull
  public final TextInputLayout tilCarBack;

  @NonNull
  public final TextInputLayout tilCarFront;

  @NonNull
  public final TextView tvPreviewLicensePlateBack;

  @NonNull
  public final TextView tvPreviewLicensePlateFront;

  @NonNull
  public final TextView tvPreviewLicenseProvince;

  @NonNull
  public final TextView tvTitleProvince;

  /**
   * Arguments follow field-name order; the two EditTexts and the two TextInputLayouts share types,
   * so swapping either pair still compiles but binds the wrong view.
   */
  protected ItemCarPlateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtLicensePlateXxx, EditText edtLicensePlateXxxx,
      SearchSpinner spinnerProvinceRegis, TextInputLayout tilCarBack, TextInputLayout tilCarFront,
      TextView tvPreviewLicensePlateBack, TextView tvPreviewLicensePlateFront,
      TextView tvPreviewLicenseProvince, TextView tvTitleProvince) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLicensePlateXxx = edtLicensePlateXxx;
    this.edtLicensePlateXxxx = edtLicensePlateXxxx;
    this.spinnerProvinceRegis = spinnerProvinceRegis;
    this.tilCarBack = tilCarBack;
    this.tilCarFront = tilCarFront;
    this.tvPreviewLicensePlateBack = tvPreviewLicensePlateBack;
    this.tvPreviewLicensePlateFront = tvPreviewLicensePlateFront;
    this.tvPreviewLicenseProvince = tvPreviewLicenseProvince;
    this.tvTitleProvince = tvTitleProvince;
  }
}
