/*
 * Declares the view fields and the WorkItem variable for the list_item_type_d_basic layout, and
 * gives static ways to build a binding for it. The inflate overloads without a component argument
 * fetch DataBindingUtil's default component and pass it to the overloads that take one. Those
 * overloads call inflateInternal with the layout id, and bind does the same for a view that is
 * already inflated. Setting the item is left to a subclass, which must also schedule a rebind so
 * the views change.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public abstract class ListItemTypeDBasicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adultMark;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionArea;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView freeMark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageArea;

  @NonNull
  public final TextView title;

  /**
   * Holds the last item given to setWorkItem, which may be null; getWorkItem returns it unchanged.
   */
  @Bindable
  protected DisplayResponse.WorksList mWorkItem;

  /**
   * Receives views already found in the inflated layout and keeps them in the final fields, so
   * callers must pass them in the order of this parameter list.
   */
  protected ListItemTypeDBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adultMark, TextView description, LinearLayout descriptionArea, ImageView flag,
      TextView freeMark, ImageView image, RelativeLayout imageArea, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultMark = adultMark;
    this.description = description;
    this.descriptionArea = descriptionArea;
    this.flag = flag;
    this.freeMark = freeMark;
    this.image = image;
    this.imageArea = imageArea;
    this.title = title;
  }

  public abstract void setWorkItem(@Nullable DisplayResponse.WorksList WorkItem);

  @Nullable
  public DisplayResponse.WorksList getWorkItem() {
    return mWorkItem;
  }

  @NonNull
  public static ListItemTypeDBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeDBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view is not added to root, though root can still supply its
    // layout parameters.
    return ViewDataBinding.<ListItemTypeDBasicBinding>inflateInternal(inflater, R.layout.list_item_type_d_basic, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeDBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeDBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's root view gets no layout parameters from a parent.
    return ViewDataBinding.<ListItemTypeDBasicBinding>inflateInternal(inflater, R.layout.list_item_type_d_basic, null, false, component);
  }

  public static ListItemTypeDBasicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeDBasicBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from list_item_type_d_basic.
    return (ListItemTypeDBasicBinding)bind(component, view, R.layout.list_item_type_d_basic);
  }
}
