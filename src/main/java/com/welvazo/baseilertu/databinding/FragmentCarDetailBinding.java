/*
 * Declares the car detail screen's view holder: edit and delete buttons, three text views, and the
 * bindings of the included app bar, car and policy layouts. The layout-specific subclass fills all
 * of them in through the constructor.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_car_detail. It includes the app bar, the car and the policy layouts.
 */
public abstract class FragmentCarDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  /**
   * Included layouts are exposed as their own bindings, so their views are reached through these
   * fields, for example itemBar.tvTitle.
   */
  @Nullable
  public final ItemAppBarBinding itemBar;

  @Nullable
  public final ItemCarBinding itemCar;

  @Nullable
  public final ItemCarPolicyBinding itemCarPolicy;

  @NonNull
  public final TextView tvCarBrand;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarType;

  /**
   * Arguments follow alphabetical field order, not layout order.
   */
  protected FragmentCarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, Button btnEdit, ItemAppBarBinding itemBar, ItemCarBinding itemCar,
      ItemCarPolicyBinding itemCarPolicy, TextView tvCarBrand, TextView tvCarModel,
      TextView tvCarType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.itemBar = itemBar;
    this.itemCar = itemCar;
    this.itemCarPolicy = itemCarPolicy;
    this.tvCarBrand = tvCarBrand;
    this.tvCarModel = tvCarModel;
    this.tvCarType = tvCarType;
  }
}
