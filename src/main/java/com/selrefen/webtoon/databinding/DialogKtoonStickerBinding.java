/*
 * Binding for dialog_ktoon_sticker that exposes two TextView buttons, a RatingBar, a count
 * TextView and an ImageView. Static factories either inflate that layout or bind a view already
 * inflated from it. Overloads without a component call their deprecated counterparts with
 * DataBindingUtil.getDefaultComponent(), and those hand the layout id to ViewDataBinding, which
 * returns the matching binding.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class DialogKtoonStickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final RatingBar stickerBar;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final ImageView stickerDefaultImage;

  /**
   * Parameters arrive as negative, positive, stickerBar, stickerCount, stickerDefaultImage; the
   * subclass casts each slot to the type declared here, so a view type change in the layout must
   * be matched in both places.
   */
  protected DialogKtoonStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView negative, TextView positive, RatingBar stickerBar, TextView stickerCount,
      ImageView stickerDefaultImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negative = negative;
    this.positive = positive;
    this.stickerBar = stickerBar;
    this.stickerCount = stickerCount;
    this.stickerDefaultImage = stickerDefaultImage;
  }

  /**
   * The parent may be null; attachToRoot decides whether the inflated root is added to it or only
   * takes layout params from it.
   */
  @NonNull
  public static DialogKtoonStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonStickerBinding>inflateInternal(inflater, R.layout.dialog_ktoon_sticker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static DialogKtoonStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonStickerBinding>inflateInternal(inflater, R.layout.dialog_ktoon_sticker, null, false, component);
  }

  /**
   * Reuses a view already inflated from dialog_ktoon_sticker instead of inflating again.
   */
  public static DialogKtoonStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id to the sticker binding type.
   */
  @Deprecated
  public static DialogKtoonStickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogKtoonStickerBinding)bind(component, view, R.layout.dialog_ktoon_sticker);
  }
}
