/*
 * Declares the layout binding for the accident QR screen: public references to its button, QR
 * image, content layout and no-car-party text, plus the AccidentDriverInfoViewModel it carries.
 * The static inflate and bind methods create or attach an instance for
 * R.layout.fragment_car_accident_my_qr, using the default binding component when none is given.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel;

public abstract class FragmentCarAccidentMyQrBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvNoCarParty;

  /**
   * Stored by the subclass's setViewmodel and returned as-is by getViewmodel.
   */
  @Bindable
  protected AccidentDriverInfoViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners on.
   */
  protected FragmentCarAccidentMyQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView imageQr, LinearLayout llContent, TextView tvNoCarParty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imageQr = imageQr;
    this.llContent = llContent;
    this.tvNoCarParty = tvNoCarParty;
  }

  public abstract void setViewmodel(AccidentDriverInfoViewModel viewmodel);

  public AccidentDriverInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates the layout into root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCarAccidentMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentMyQrBinding>inflateInternal(inflater, R.layout.fragment_car_accident_my_qr, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and never attaches, like calling the other form with null and false.
   */
  @NonNull
  public static FragmentCarAccidentMyQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentMyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentMyQrBinding>inflateInternal(inflater, R.layout.fragment_car_accident_my_qr, null, false, component);
  }

  /**
   * Wraps an existing view that was inflated from this layout instead of inflating a new one.
   */
  public static FragmentCarAccidentMyQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarAccidentMyQrBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCarAccidentMyQrBinding)bind(component, view, R.layout.fragment_car_accident_my_qr);
  }
}
