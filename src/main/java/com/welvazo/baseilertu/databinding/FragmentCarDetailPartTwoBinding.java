/*
 * Declares the view holder for the policy step of adding a car. It holds a searchable policy
 * picker, a plain type spinner, a policy number field, start and end date fields with their input
 * layouts, two titles, a save button and the included app bar binding. The subclass locates each
 * view and passes it to the constructor, which only stores it; nothing here binds data.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Views of the included bar are reached through this binding, for example itemBar.ivMenuLeft,
   * not through fields here.
   */
  @Nullable
  public final ItemAppBarBinding itemBar;

  /**
   * The policy picker uses the project's SearchSpinner type, while the policy type below is a
   * plain Spinner. Code that handles both must treat them as different classes.
   */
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
}
