/*
 * Wraps the inflated driver-info layout, holding final references to its button, spinner, three
 * TextInputLayouts, image views, linear layouts and text views, plus a bindable
 * AccidentDriverInfoViewModel. The static inflate and bind overloads all resolve to the library's
 * inflateInternal or bind with this layout's resource id, filling in DataBindingUtil's default
 * component when none is given. Subclasses must provide setViewmodel; getViewmodel only returns
 * what was stored.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCarAccidentDriverInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivBot;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout lnBot;

  @NonNull
  public final LinearLayout lnRoot;

  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final Spinner spinnerPartyFault;

  @NonNull
  public final TextInputLayout tlDriverName;

  @NonNull
  public final TextInputLayout tlDriverTell;

  @NonNull
  public final TextInputLayout tlLastName;

  @NonNull
  public final TextView tvBot;

  @NonNull
  public final TextView tvCarLicend;

  @NonNull
  public final TextView tvCarProvince;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitleFault;

  /**
   * Protected so a subclass's setViewmodel can assign it; null until a model is set.
   */
  @Bindable
  protected AccidentDriverInfoViewModel mViewmodel;

  protected FragmentCarAccidentDriverInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, ImageView ivBot, ImageView ivRight, LinearLayout lnBot,
      LinearLayout lnRoot, LinearLayout rlRoot, Spinner spinnerPartyFault,
      TextInputLayout tlDriverName, TextInputLayout tlDriverTell, TextInputLayout tlLastName,
      TextView tvBot, TextView tvCarLicend, TextView tvCarProvince, TextView tvRight,
      TextView tvTitleFault) {
    // The super call must come first, and each view field is final, so every reference is fixed
    // for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivBot = ivBot;
    this.ivRight = ivRight;
    this.lnBot = lnBot;
    this.lnRoot = lnRoot;
    this.rlRoot = rlRoot;
    this.spinnerPartyFault = spinnerPartyFault;
    this.tlDriverName = tlDriverName;
    this.tlDriverTell = tlDriverTell;
    this.tlLastName = tlLastName;
    this.tvBot = tvBot;
    this.tvCarLicend = tvCarLicend;
    this.tvCarProvince = tvCarProvince;
    this.tvRight = tvRight;
    this.tvTitleFault = tvTitleFault;
  }

  /**
   * A subclass decides how storing the model marks bindings dirty and refreshes the views.
   */
  public abstract void setViewmodel(@Nullable AccidentDriverInfoViewModel viewmodel);

  @Nullable
  public AccidentDriverInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCarAccidentDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload taking an explicit component, using the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching only when attachToRoot is true, and returns the
    // binding created for the new views.
    return ViewDataBinding.<FragmentCarAccidentDriverInfoBinding>inflateInternal(inflater, R.layout.fragment_car_accident_driver_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarAccidentDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view.
    return ViewDataBinding.<FragmentCarAccidentDriverInfoBinding>inflateInternal(inflater, R.layout.fragment_car_accident_driver_info, null, false, component);
  }

  public static FragmentCarAccidentDriverInfoBinding bind(@NonNull View view) {
    // Uses the default component, then casts the binding found for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarAccidentDriverInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout.
    return (FragmentCarAccidentDriverInfoBinding)bind(component, view, R.layout.fragment_car_accident_driver_info);
  }
}
