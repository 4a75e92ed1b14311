/*
 * Typed view binding for the activity_main_oic layout, exposing its drawer root and main frame as
 * fields. The static inflate overloads create the view tree and its binding together, while bind
 * wraps a view that is already inflated. The overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvazo.baseilertu.R;

public abstract class ActivityMainOicBinding extends ViewDataBinding {
  /**
   * Root view of the layout, which the subclass hands in from binding slot 0.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mainLayout;

  protected ActivityMainOicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.mainLayout = mainLayout;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityMainOicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainOicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main_oic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainOicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainOicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no layout parameters from a container and
    // stays unattached.
    return ViewDataBinding.<ActivityMainOicBinding>inflateInternal(inflater, R.layout.activity_main_oic, null, false, component);
  }

  public static ActivityMainOicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainOicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_main_oic layout; the cast gives the result this
    // binding type.
    return (ActivityMainOicBinding)bind(component, view, R.layout.activity_main_oic);
  }
}
