/*
 * Data binding for the list_item_type_ad layout, whose only exposed view is the adLayout
 * RelativeLayout; it declares no variables. The inflate overloads create the layout, with or
 * without a parent, and the bind overloads wrap an existing view; overloads without a component
 * use the default binding component.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class ListItemTypeAdBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  /**
   * The subclass maps the layout and passes in its single view.
   */
  protected ListItemTypeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
  }

  @NonNull
  public static ListItemTypeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id list_item_type_ad fixes which layout every inflate builds.
    return ViewDataBinding.<ListItemTypeAdBinding>inflateInternal(inflater, R.layout.list_item_type_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTypeAdBinding>inflateInternal(inflater, R.layout.list_item_type_ad, null, false, component);
  }

  public static ListItemTypeAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from list_item_type_ad.
    return (ListItemTypeAdBinding)bind(component, view, R.layout.list_item_type_ad);
  }
}
