/*
 * Base binding for a login dialog layout with a banner image and negative and positive text views,
 * each stored once in a final field by the constructor. Its inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.dialog_ktoon_login, and the shorter ones use the
 * default component. bind wraps a view already inflated from that layout.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class DialogKtoonLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  protected DialogKtoonLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banner, TextView negative, TextView positive) {
    // The subclass passes 0 here because nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.negative = negative;
    this.positive = positive;
  }

  @NonNull
  public static DialogKtoonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component on each call; with root set and attachToRoot false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonLoginBinding>inflateInternal(inflater, R.layout.dialog_ktoon_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKtoonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so placing getRoot() in a container is left to the caller.
    return ViewDataBinding.<DialogKtoonLoginBinding>inflateInternal(inflater, R.layout.dialog_ktoon_login, null, false, component);
  }

  public static DialogKtoonLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKtoonLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is keyed by dialog_ktoon_login, so the view passed in should come from that layout.
    return (DialogKtoonLoginBinding)bind(component, view, R.layout.dialog_ktoon_login);
  }
}
