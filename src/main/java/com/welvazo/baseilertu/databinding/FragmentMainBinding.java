/*
 * Declares the car list screen's view holder: a collapsing toolbar that contains the included
 * header binding, a short toolbar, a right-hand title and the car list. The layout-specific
 * subclass stores all of them through the constructor.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for fragment_main, the car list. The collapsing toolbar includes the expanded header.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The included header's views are reached through this binding rather than through fields here.
   */
  @Nullable
  public final ItemAppBarMainBinding itemBar;

  /**
   * A plain Toolbar, distinct from the collapsing layout above.
   */
  @NonNull
  public final Toolbar itemBarShort;

  @NonNull
  public final RecyclerView rvChooseCar;

  @NonNull
  public final TextView titleRight;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout collapsingToolbar, ItemAppBarMainBinding itemBar,
      Toolbar itemBarShort, RecyclerView rvChooseCar, TextView titleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbar = collapsingToolbar;
    this.itemBar = itemBar;
    this.itemBarShort = itemBarShort;
    this.rvChooseCar = rvChooseCar;
    this.titleRight = titleRight;
  }
}
