/*
 * Base binding for an alert dialog layout that holds a message text plus negative and positive
 * text views, kept in final fields that the constructor assigns once. The inflate overloads all
 * reach ViewDataBinding.inflateInternal with R.layout.dialog_ktoon_alert, and those without a
 * component argument use the default one. bind wraps an already inflated view of that layout.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class DialogKtoonAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  protected DialogKtoonAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView negative, TextView positive) {
    // The local field count comes from the subclass, which passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.negative = negative;
    this.positive = positive;
  }

  @NonNull
  public static DialogKtoonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view only takes root's layout params and is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonAlertBinding>inflateInternal(inflater, R.layout.dialog_ktoon_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKtoonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must place getRoot() in a container itself.
    return ViewDataBinding.<DialogKtoonAlertBinding>inflateInternal(inflater, R.layout.dialog_ktoon_alert, null, false, component);
  }

  public static DialogKtoonAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKtoonAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by dialog_ktoon_alert, so the view should come from that layout.
    return (DialogKtoonAlertBinding)bind(component, view, R.layout.dialog_ktoon_alert);
  }
}
