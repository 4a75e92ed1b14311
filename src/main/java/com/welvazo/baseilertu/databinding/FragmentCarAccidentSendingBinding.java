/*
 * Declares the sending screen's view holder: the next button and the sending image as typed
 * fields, plus the bindable view model. The subclass implements the setter, which redraws the
 * bound views.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Held here so subclasses can read it during binding. Set it through setViewmodel, not directly,
   * or no dirty bit is set and no rebind is scheduled.
   */
  @Bindable
  protected AccidentSendingViewModel mViewmodel;

  protected FragmentCarAccidentSendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, ImageView ivSending) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivSending = ivSending;
  }

  public abstract void setViewmodel(@Nullable AccidentSendingViewModel viewmodel);
}
