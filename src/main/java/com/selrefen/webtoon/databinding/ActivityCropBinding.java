/*
 * Declares the typed view references for activity_crop and the static factories that yield an
 * instance, either by inflating R.layout.activity_crop or by binding a view tree already inflated
 * from it. Each field is final and set once, from constructor arguments a subclass supplies after
 * mapping the tree. The overloads without a component pass DataBindingUtil's default component to
 * the Object-typed overloads, which hand the work to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.edmodo.cropper.CropImageView;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_crop that have ids.
 */
public abstract class ActivityCropBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cropAfterLayout;

  @NonNull
  public final TextView cropAfterTitleBack;

  @NonNull
  public final TextView cropAfterTitleRightClose;

  @NonNull
  public final TextView cropBeforeTitleBack;

  @NonNull
  public final TextView cropBeforeTitleRightNext;

  /**
   * Typed as the cropper library's CropImageView, so callers use its own methods without casting;
   * the subclass cast fails if the layout puts another class at this id.
   */
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ImageView cropedImage;

  @NonNull
  public final TextView shareFacebook;

  @NonNull
  public final TextView shareKakaotalk;

  @NonNull
  public final TextView shareLine;

  @NonNull
  public final TextView shareMore;

  @NonNull
  public final TextView shareTwitter;

  /**
   * Parameters follow alphabetical field order, not slot order, and _localFieldCount is the number
   * of observable fields the base class watches; swapping two arguments of the same type would
   * compile but bind the wrong views.
   */
  protected ActivityCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cropAfterLayout, TextView cropAfterTitleBack, TextView cropAfterTitleRightClose,
      TextView cropBeforeTitleBack, TextView cropBeforeTitleRightNext, CropImageView cropImage,
      ImageView cropedImage, TextView shareFacebook, TextView shareKakaotalk, TextView shareLine,
      TextView shareMore, TextView shareTwitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropAfterLayout = cropAfterLayout;
    this.cropAfterTitleBack = cropAfterTitleBack;
    this.cropAfterTitleRightClose = cropAfterTitleRightClose;
    this.cropBeforeTitleBack = cropBeforeTitleBack;
    this.cropBeforeTitleRightNext = cropBeforeTitleRightNext;
    this.cropImage = cropImage;
    this.cropedImage = cropedImage;
    this.shareFacebook = shareFacebook;
    this.shareKakaotalk = shareKakaotalk;
    this.shareLine = shareLine;
    this.shareMore = shareMore;
    this.shareTwitter = shareTwitter;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCropBinding>inflateInternal(inflater, R.layout.activity_crop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives the root view no parent layout parameters, and the caller
    // must attach it.
    return ViewDataBinding.<ActivityCropBinding>inflateInternal(inflater, R.layout.activity_crop, null, false, component);
  }

  public static ActivityCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the base class builds for the view; the cast narrows that
    // ViewDataBinding to this type.
    return (ActivityCropBinding)bind(component, view, R.layout.activity_crop);
  }
}
