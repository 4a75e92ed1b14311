/*
 * Typed binding for the activity_preview layout, exposing its preview image, a bottom bar with
 * delete and retake controls, and their icons and labels as fields. It also carries an
 * AccidentPhotoPreviewViewModel variable, which is set through the abstract setViewmodel and read
 * back with getViewmodel. The static inflate overloads build the tree and its binding together,
 * and bind wraps a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.welvazo.baseilertu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.viewModel.AccidentPhotoPreviewViewModel;

public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMenuLeft;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final RelativeLayout lnBody;

  @NonNull
  public final LinearLayout lnButtom;

  @NonNull
  public final LinearLayout lnRetake;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Holds the last view model given to setViewmodel; null until one is set.
   */
  @Bindable
  protected AccidentPhotoPreviewViewModel mViewmodel;

  /**
   * The subclass supplies each view in this fixed parameter order, picking it from its own binding
   * slot.
   */
  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivMenuLeft, ImageView ivPreview, ImageView ivRight,
      LinearLayout llDelete, RelativeLayout lnBody, LinearLayout lnButtom, LinearLayout lnRetake,
      TextView tvLeft, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivMenuLeft = ivMenuLeft;
    this.ivPreview = ivPreview;
    this.ivRight = ivRight;
    this.llDelete = llDelete;
    this.lnBody = lnBody;
    this.lnButtom = lnButtom;
    this.lnRetake = lnRetake;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  /**
   * Implemented by the generated subclass, which decides whether setting the model affects any
   * view.
   */
  public abstract void setViewmodel(@Nullable AccidentPhotoPreviewViewModel viewmodel);

  @Nullable
  public AccidentPhotoPreviewViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new tree is
    // also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no parent layout parameters and stays
    // unattached.
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }

  public static ActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an activity_preview layout; the result is cast to this binding type.
    return (ActivityPreviewBinding)bind(component, view, R.layout.activity_preview);
  }
}
