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
 * Binding for item_app_bar_main, the expanded header of the car list.
 */
public abstract class ItemAppBarMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCarHave;

  protected ItemAppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarHave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarHave = tvCarHave;
  }

  @NonNull
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBarMainBinding>inflateInternal(inflater, R.layout.item_app_bar_main, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppBarMainBinding>inflateInternal(inflater, R.layout.item_app_bar_main, null, false, component);
  }

  public static ItemAppBarMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppBarMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppBarMainBinding)bind(component, view, R.layout.item_app_bar_main);
  }
}
