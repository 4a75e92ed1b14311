/*
 * Wires the four views of a photo tile into an ISPPhotoAdapter.ItemHolder and clears them again.
 * The constructor looks up each view by id in the inflated tile, and unbind nulls the same fields
 * so the holder no longer refers to them.
 */
package com.welvazo.baseilertu.oic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvazo.baseilertu.R;

public class ISPPhotoAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ISPPhotoAdapter.ItemHolder target;

  /**
   * Each lookup throws if the id is absent or the view has a different type, so the tile layout
   * must contain all four views.
   */
  public ISPPhotoAdapter$ItemHolder_ViewBinding(ISPPhotoAdapter.ItemHolder target, View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPictureDamage, "field 'ivPicture'", ImageView.class);
    target.lnRoot = Utils.findRequiredViewAsType(source, R.id.lnRoot, "field 'lnRoot'", RelativeLayout.class);
    target.ivAlert = Utils.findRequiredViewAsType(source, R.id.ivAlert, "field 'ivAlert'", ImageView.class);
    target.ivSample = Utils.findRequiredViewAsType(source, R.id.ivSample, "field 'ivSample'", ImageView.class);
  }

  @Override
  public void unbind() {
    ISPPhotoAdapter.ItemHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.lnRoot = null;
    target.ivAlert = null;
    target.ivSample = null;
  }
}
