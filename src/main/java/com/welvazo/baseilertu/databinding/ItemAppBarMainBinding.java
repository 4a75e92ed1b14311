/*
 * Declares the one typed view handle of the app-bar header layout; ItemAppBarMainBindingImpl finds
 * the TextView and passes it up through the protected constructor, which stores it in a final
 * field.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
