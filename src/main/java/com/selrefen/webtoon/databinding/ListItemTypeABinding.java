/*
 * Data binding for the list_item_type_a layout, exposing its banner image and item layout as
 * fields. The inflate overloads build the layout, optionally under a parent; the bind overloads
 * wrap a view already inflated from it. The shorter overloads pass the default binding component
 * and delegate to the deprecated ones that take a component.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class ListItemTypeABinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardBannerImage;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * The subclass finds the views and passes them in; _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  protected ListItemTypeABinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardBannerImage, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBannerImage = cardBannerImage;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public static ListItemTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout params for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemTypeABinding>inflateInternal(inflater, R.layout.list_item_type_a, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params written in the layout's root tag are not resolved against a
    // parent.
    return ViewDataBinding.<ListItemTypeABinding>inflateInternal(inflater, R.layout.list_item_type_a, null, false, component);
  }

  public static ListItemTypeABinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeABinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_type_a.
    return (ListItemTypeABinding)bind(component, view, R.layout.list_item_type_a);
  }
}
