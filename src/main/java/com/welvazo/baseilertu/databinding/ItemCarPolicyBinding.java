/*
 * Declares typed handles for the four TextViews of a car's policy row; ItemCarPolicyBindingImpl
 * supplies them once through the protected constructor.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_car_policy: the policy type, number and dates of a car.
 */
public abstract class ItemCarPolicyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCarPolicyType;

  @NonNull
  public final TextView tvEndPolicy;

  @NonNull
  public final TextView tvPolicyCode;

  @NonNull
  public final TextView tvStartPolicy;

  /**
   * Arguments follow field-name order, so the subclass passes slots 1, 4, 2 and 3 to line them up.
   */
  protected ItemCarPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarPolicyType, TextView tvEndPolicy, TextView tvPolicyCode, TextView tvStartPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarPolicyType = tvCarPolicyType;
    this.tvEndPolicy = tvEndPolicy;
    this.tvPolicyCode = tvPolicyCode;
    this.tvStartPolicy = tvStartPolicy;
  }
}
