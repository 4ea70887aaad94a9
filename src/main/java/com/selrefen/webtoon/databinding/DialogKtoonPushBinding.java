/*
 * Base binding for the push dialog layout, exposing thirteen views as final fields. These are two
 * title areas with their titles, a banner image with its frame, an update block with an image and
 * a message, a message with its frame, and negative and positive text views. The constructor
 * assigns each field once from views a subclass has already found. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.dialog_ktoon_push, and those without a component
 * argument supply the default one. bind wraps a view already inflated from that layout.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class DialogKtoonPushBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final FrameLayout bannerImageLayout;

  @NonNull
  public final TextView imageTypeTitle;

  @NonNull
  public final FrameLayout imageTypeTitleArea;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final TextView messageTypeTitle;

  @NonNull
  public final FrameLayout messageTypeTitleArea;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final ImageView updateImage;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final TextView updateMessage;

  /**
   * Parameters follow the alphabetical field names, not layout order, so each caller must match
   * every position to the right view.
   */
  protected DialogKtoonPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage, FrameLayout bannerImageLayout, TextView imageTypeTitle,
      FrameLayout imageTypeTitleArea, TextView message, FrameLayout messageLayout,
      TextView messageTypeTitle, FrameLayout messageTypeTitleArea, TextView negative,
      TextView positive, ImageView updateImage, LinearLayout updateLayout, TextView updateMessage) {
    // The local field count is supplied by the subclass, which passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.bannerImageLayout = bannerImageLayout;
    this.imageTypeTitle = imageTypeTitle;
    this.imageTypeTitleArea = imageTypeTitleArea;
    this.message = message;
    this.messageLayout = messageLayout;
    this.messageTypeTitle = messageTypeTitle;
    this.messageTypeTitleArea = messageTypeTitleArea;
    this.negative = negative;
    this.positive = positive;
    this.updateImage = updateImage;
    this.updateLayout = updateLayout;
    this.updateMessage = updateMessage;
  }

  @NonNull
  public static DialogKtoonPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false with a non-null root only borrows
    // root's layout params.
    return ViewDataBinding.<DialogKtoonPushBinding>inflateInternal(inflater, R.layout.dialog_ktoon_push, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKtoonPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout with no parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<DialogKtoonPushBinding>inflateInternal(inflater, R.layout.dialog_ktoon_push, null, false, component);
  }

  public static DialogKtoonPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKtoonPushBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is keyed by dialog_ktoon_push, so the view must come from that layout for the cast to
    // fit.
    return (DialogKtoonPushBinding)bind(component, view, R.layout.dialog_ktoon_push);
  }
}
