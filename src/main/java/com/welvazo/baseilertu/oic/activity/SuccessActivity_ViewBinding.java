/*
 * Connects SuccessActivity's lnRoot field to the ln_root view and clears it on unbind, following
 * ButterKnife's binding pattern. The one-argument constructor searches the window's decor view.
 */
package com.welvazo.baseilertu.oic.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvazo.baseilertu.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
    this.target = target;

    target.lnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'lnRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRoot = null;
  }
}
