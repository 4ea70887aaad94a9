/*
 * Declares the notice layout's root LinearLayout and its two TextViews, notiHead and notiText,
 * plus static ways to build a binding for list_item_type_e. It declares no bindable variable, so
 * the views are reached only through the public fields. Overloads without a component use
 * DataBindingUtil's default component and pass through to inflateInternal or bind with the layout
 * id.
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

public abstract class ListItemTypeEBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardNotiLayout;

  @NonNull
  public final TextView notiHead;

  @NonNull
  public final TextView notiText;

  /**
   * Keeps the three views passed in from the inflated layout, in the order layout, head, then
   * text.
   */
  protected ListItemTypeEBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardNotiLayout, TextView notiHead, TextView notiText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNotiLayout = cardNotiLayout;
    this.notiHead = notiHead;
    this.notiText = notiText;
  }

  @NonNull
  public static ListItemTypeEBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeEBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ListItemTypeEBinding>inflateInternal(inflater, R.layout.list_item_type_e, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeEBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeEBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the layout's root view gets no layout parameters from a parent.
    return ViewDataBinding.<ListItemTypeEBinding>inflateInternal(inflater, R.layout.list_item_type_e, null, false, component);
  }

  public static ListItemTypeEBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeEBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from list_item_type_e.
    return (ListItemTypeEBinding)bind(component, view, R.layout.list_item_type_e);
  }
}
