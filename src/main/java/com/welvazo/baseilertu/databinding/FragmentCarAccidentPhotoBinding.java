/*
 * Holds typed references to the nine views of the accident photo screen, so callers can reach them
 * without lookups. The abstract constructor only stores the views it is handed. The
 * layout-specific subclass finds them in the inflated tree and passes them in. No layout variables
 * or bindings are declared, so the class is a plain view holder. Location and damage each have an
 * image, a take-photo button, a container and a list.
 */
package com.welvazo.baseilertu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_car_accident_photo: the location and damage photo lists of a claim.
 */
public abstract class FragmentCarAccidentPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button btTakePhotoDamage;

  @NonNull
  public final Button btTakePhotoLocation;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivDamge;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final RelativeLayout rlImgDamage;

  @NonNull
  public final RelativeLayout rlImgLocation;

  @NonNull
  public final RecyclerView rvPhotoDamage;

  @NonNull
  public final RecyclerView rvPhotoLocation;

  /**
   * Parameters come in alphabetical field order, not layout order, and the subclass supplies each
   * one from its own slot index.
   */
  protected FragmentCarAccidentPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btTakePhotoDamage, Button btTakePhotoLocation, Button btnNext, ImageView ivDamge,
      ImageView ivLocation, RelativeLayout rlImgDamage, RelativeLayout rlImgLocation,
      RecyclerView rvPhotoDamage, RecyclerView rvPhotoLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btTakePhotoDamage = btTakePhotoDamage;
    this.btTakePhotoLocation = btTakePhotoLocation;
    this.btnNext = btnNext;
    this.ivDamge = ivDamge;
    this.ivLocation = ivLocation;
    this.rlImgDamage = rlImgDamage;
    this.rlImgLocation = rlImgLocation;
    this.rvPhotoDamage = rvPhotoDamage;
    this.rvPhotoLocation = rvPhotoLocation;
  }
}
