package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;

/**
 * Binding for item_app_bar, the title bar with a back button that several screens include.
 */
public abstract class ItemAppBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frLeft;

  @NonNull
  public final ImageView ivMenuLeft;

  @NonNull
  public final TextView tvTitle;

  protected ItemAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frLeft, ImageView ivMenuLeft, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frLeft = frLeft;
    this.ivMenuLeft = ivMenuLeft;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAppBarBinding>inflateInternal(inflater, R.layout.item_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAppBarBinding>inflateInternal(inflater, R.layout.item_app_bar, null, false, component);
  }

  public static ItemAppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAppBarBinding)bind(component, view, R.layout.item_app_bar);
  }
}
