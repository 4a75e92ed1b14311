package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for fragment_car_detail_part_two, the policy step of adding a car. It includes the app bar.
 */
public abstract class FragmentCarDetailPartTwoBinding extends ViewDataBinding {
  @NonNull
  public final Button btSaveCar;

  @NonNull
  public final EditText edtEndPolicyDate;

  @NonNull
  public final EditText edtStartPolicyDate;

  @NonNull
  public final EditText etPolicy;

  @Nullable
  public final ItemAppBarBinding itemBar;

  @NonNull
  public final SearchSpinner spinnerCarPolicy;

  @NonNull
  public final Spinner spinnerCarPolicyType;

  @NonNull
  public final TextInputLayout tilPolicy;

  @NonNull
  public final TextInputLayout tilPolicyEnd;

  @NonNull
  public final TextInputLayout tilPolicyStart;

  @NonNull
  public final TextView tvTitlePolicy;

  @NonNull
  public final TextView tvTitlePolicyType;

  protected FragmentCarDetailPartTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSaveCar, EditText edtEndPolicyDate, EditText edtStartPolicyDate, EditText etPolicy,
      ItemAppBarBinding itemBar, SearchSpinner spinnerCarPolicy, Spinner spinnerCarPolicyType,
      TextInputLayout tilPolicy, TextInputLayout tilPolicyEnd, TextInputLayout tilPolicyStart,
      TextView tvTitlePolicy, TextView tvTitlePolicyType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSaveCar = btSaveCar;
    this.edtEndPolicyDate = edtEndPolicyDate;
    this.edtStartPolicyDate = edtStartPolicyDate;
    this.etPolicy = etPolicy;
    this.itemBar = itemBar;
    this.spinnerCarPolicy = spinnerCarPolicy;
    this.spinnerCarPolicyType = spinnerCarPolicyType;
    this.tilPolicy = tilPolicy;
    this.tilPolicyEnd = tilPolicyEnd;
    this.tilPolicyStart = tilPolicyStart;
    this.tvTitlePolicy = tvTitlePolicy;
    this.tvTitlePolicyType = tvTitlePolicyType;
  }

  @NonNull
  public static FragmentCarDetailPartTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarDetailPartTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarDetailPartTwoBinding>inflateInternal(inflater, R.layout.fragment_car_detail_part_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarDetailPartTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarDetailPartTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarDetailPartTwoBinding>inflateInternal(inflater, R.layout.fragment_car_detail_part_two, null, false, component);
  }

  public static FragmentCarDetailPartTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarDetailPartTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCarDetailPartTwoBinding)bind(component, view, R.layout.fragment_car_detail_part_two);
  }
}
