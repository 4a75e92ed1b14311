/*
 * Declares typed handles for the five views of a car row, a button, an image and three texts;
 * ItemCarBindingImpl locates them and passes each up once through the protected constructor.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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

  /**
   * View arguments follow field-name order, not layout order; the subclass picks each from its own
   * slot to match.
   */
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
}
