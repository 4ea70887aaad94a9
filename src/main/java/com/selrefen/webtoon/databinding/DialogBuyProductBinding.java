/*
 * Base binding for the buy-product dialog, exposing its rental and ownership rows and their text
 * labels as final fields. The constructor sets each field once from views a subclass has already
 * found. Each static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.dialog_buy_product, and the overloads without a component argument supply the default
 * component. bind wraps a view already inflated from that layout.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class DialogBuyProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView ownBerry;

  @NonNull
  public final TextView ownTitle;

  @NonNull
  public final TextView rentBerry;

  @NonNull
  public final TextView rentTitle;

  @NonNull
  public final LinearLayout typeOwn;

  @NonNull
  public final LinearLayout typeRental;

  protected DialogBuyProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ownBerry, TextView ownTitle, TextView rentBerry, TextView rentTitle,
      LinearLayout typeOwn, LinearLayout typeRental) {
    // The local field count comes from the subclass, which passes 0 because nothing in the layout
    // is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters arrive in alphabetical name order, so a subclass must pair each one with the
    // right view itself.
    this.ownBerry = ownBerry;
    this.ownTitle = ownTitle;
    this.rentBerry = rentBerry;
    this.rentTitle = rentTitle;
    this.typeOwn = typeOwn;
    this.typeRental = typeRental;
  }

  @NonNull
  public static DialogBuyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at each call; with attachToRoot true, the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBuyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBuyProductBinding>inflateInternal(inflater, R.layout.dialog_buy_product, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBuyProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBuyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBuyProductBinding>inflateInternal(inflater, R.layout.dialog_buy_product, null, false, component);
  }

  public static DialogBuyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBuyProductBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by the dialog_buy_product layout id, so the view should come from
    // that layout for this cast to fit.
    return (DialogBuyProductBinding)bind(component, view, R.layout.dialog_buy_product);
  }
}
