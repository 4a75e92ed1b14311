package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.viewModel.AccidentSendingViewModel;

/**
 * Binding for fragment_car_accident_sending. The view model's wording and percent are shown, and the retry
 * button only after a failure.
 */
public abstract class FragmentCarAccidentSendingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivSending;

  @Bindable
  protected AccidentSendingViewModel mViewmodel;

  protected FragmentCarAccidentSendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView ivSending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivSending = ivSending;
  }

  public abstract void setViewmodel(@Nullable AccidentSendingViewModel viewmodel);

  @Nullable
  public AccidentSendingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCarAccidentSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentSendingBinding>inflateInternal(inflater, R.layout.fragment_car_accident_sending, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarAccidentSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentSendingBinding>inflateInternal(inflater, R.layout.fragment_car_accident_sending, null, false, component);
  }

  public static FragmentCarAccidentSendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarAccidentSendingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCarAccidentSendingBinding)bind(component, view, R.layout.fragment_car_accident_sending);
  }
}
