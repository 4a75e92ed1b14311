package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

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

  protected ItemCarPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarPolicyType, TextView tvEndPolicy, TextView tvPolicyCode, TextView tvStartPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarPolicyType = tvCarPolicyType;
    this.tvEndPolicy = tvEndPolicy;
    this.tvPolicyCode = tvPolicyCode;
    this.tvStartPolicy = tvStartPolicy;
  }

  @NonNull
  public static ItemCarPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarPolicyBinding>inflateInternal(inflater, R.layout.item_car_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarPolicyBinding>inflateInternal(inflater, R.layout.item_car_policy, null, false, component);
  }

  public static ItemCarPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarPolicyBinding)bind(component, view, R.layout.item_car_policy);
  }
}
