/*
 * Finds each widget of ItemResultView by layout id inside a source view, assigns it to the
 * matching public field, and clears those fields again on unbind. Each lookup uses ButterKnife's
 * required-view helper, which throws if the id is missing or the view has another type, and the
 * error names the field. unbind may be called only once.
 */
package com.welvazo.baseilertu.oic.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvazo.baseilertu.R;

public class ItemResultView_ViewBinding implements Unbinder {
  private ItemResultView target;

  /**
   * Searches from the window's decor view, so every view in that window is in scope.
   */
  public ItemResultView_ViewBinding(ItemResultView target) {
    this(target, target.getWindow().getDecorView());
  }

  public ItemResultView_ViewBinding(ItemResultView target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvDesc'", TextView.class);
    target.tvTitleScreen = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleScreen'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lnDialog = Utils.findRequiredViewAsType(source, R.id.ln_dialog, "field 'lnDialog'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of clearing the
    // fields again.
    this.target = null;

    target.btn = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTitleScreen = null;
    target.tvMessage = null;
    target.lnDialog = null;
    target.ivIcon = null;
  }
}
