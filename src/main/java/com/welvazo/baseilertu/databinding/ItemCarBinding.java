package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

/**
 * Binding for item_car: a car's plate, province and insurer, and the report-accident button.
 */
public abstract class ItemCarBinding extends ViewDataBinding {
  @NonNull
  public final Button btLertCar;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCarLicend;

  @NonNull
  public final TextView tvCarProvince;

  @NonNull
  public final TextView tvRight;

  protected ItemCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLertCar, ImageView ivRight, TextView tvCarLicend, TextView tvCarProvince,
      TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLertCar = btLertCar;
    this.ivRight = ivRight;
    this.tvCarLicend = tvCarLicend;
    this.tvCarProvince = tvCarProvince;
    this.tvRight = tvRight;
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarBinding>inflateInternal(inflater, R.layout.item_car, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarBinding>inflateInternal(inflater, R.layout.item_car, null, false, component);
  }

  public static ItemCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarBinding)bind(component, view, R.layout.item_car);
  }
}
