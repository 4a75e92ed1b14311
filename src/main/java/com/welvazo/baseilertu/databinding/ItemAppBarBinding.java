/*
 * Declares the view holder for the shared title bar: a left frame, a menu image and a title text,
 * stored through the constructor by the layout-specific subclass. Screens that include this bar
 * reach it through their itemBar field.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
