package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;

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

  @NonNull
  public static FragmentCarAccidentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentPhotoBinding>inflateInternal(inflater, R.layout.fragment_car_accident_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarAccidentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCarAccidentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarAccidentPhotoBinding>inflateInternal(inflater, R.layout.fragment_car_accident_photo, null, false, component);
  }

  public static FragmentCarAccidentPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarAccidentPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCarAccidentPhotoBinding)bind(component, view, R.layout.fragment_car_accident_photo);
  }
}
