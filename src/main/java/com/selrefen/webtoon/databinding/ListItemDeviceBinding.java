/*
 * Binding for list_item_device that holds four TextViews for a device row. Static factories
 * inflate that layout or attach to a view inflated from it. Factories without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated forms, which pass
 * R.layout.list_item_device to ViewDataBinding. The constructor receives the views in a different
 * order than the fields are declared and assigns each by name.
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

public abstract class ListItemDeviceBinding extends ViewDataBinding {
  /**
   * The fields are declared model, date, my, delete, but the constructor takes date, delete,
   * model, my; callers must follow the parameter order.
   */
  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceDate;

  @NonNull
  public final TextView deviceMy;

  @NonNull
  public final TextView deviceDelete;

  /**
   * All four parameters share the TextView type, so swapping two would compile but wire the wrong
   * views; the subclass's slot order must track this list.
   */
  protected ListItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceDate, TextView deviceDelete, TextView deviceModel, TextView deviceMy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceModel = deviceModel;
    this.deviceDate = deviceDate;
    this.deviceMy = deviceMy;
    this.deviceDelete = deviceDelete;
  }

  /**
   * With a parent and attachToRoot false, the row takes the parent's layout params but is not
   * added to it.
   */
  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDeviceBinding>inflateInternal(inflater, R.layout.list_item_device, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the root's layout attributes from the XML are not applied.
   */
  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDeviceBinding>inflateInternal(inflater, R.layout.list_item_device, null, false, component);
  }

  /**
   * Binds a view already inflated from list_item_device.
   */
  public static ListItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDeviceBinding)bind(component, view, R.layout.list_item_device);
  }
}
