/*
 * Holds the six views of the list_item_type_c_basic row (adult mark, author, genre, image, rank,
 * title) and two bindable inputs, a work item and a ranking. Its static factories inflate or bind
 * that layout. The overloads without a component pass DataBindingUtil's default component on to
 * the overloads that take one, and those hand the layout resource to ViewDataBinding. The setters
 * are abstract, so the concrete subclass decides how a new value reaches the views.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public abstract class ListItemTypeCBasicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adultMark;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView genre;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  /**
   * Read by getWorkItem. Written only through setWorkItem in the subclass, which also flags the
   * views for a rebind.
   */
  @Bindable
  protected DisplayResponse.WorksList mWorkItem;

  /**
   * Boxed so the ranking can be null; the subclass shows a null ranking as 0.
   */
  @Bindable
  protected Integer mRanking;

  protected ListItemTypeCBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adultMark, TextView author, TextView genre, ImageView image, TextView rank,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultMark = adultMark;
    this.author = author;
    this.genre = genre;
    this.image = image;
    this.rank = rank;
    this.title = title;
  }

  @Nullable
  public DisplayResponse.WorksList getWorkItem() {
    return mWorkItem;
  }

  /**
   * An implementation must both store the value and schedule a rebind. Assigning mWorkItem
   * directly would leave the views showing the old item.
   */
  public abstract void setWorkItem(@Nullable DisplayResponse.WorksList workItem);

  @Nullable
  public Integer getRanking() {
    return mRanking;
  }

  public abstract void setRanking(@Nullable Integer ranking);

  @NonNull
  public static ListItemTypeCBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the parent's layout params apply to the inflated row. With attachToRoot
    // true, the row is also added to root right away.
    return ViewDataBinding.<ListItemTypeCBasicBinding>inflateInternal(inflater, R.layout.list_item_type_c_basic, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeCBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the root view in a
    // container itself.
    return ViewDataBinding.<ListItemTypeCBasicBinding>inflateInternal(inflater, R.layout.list_item_type_c_basic, null, false, component);
  }

  public static ListItemTypeCBasicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeCBasicBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a list_item_type_c_basic layout, because the result is
    // cast to this binding type.
    return (ListItemTypeCBasicBinding)bind(component, view, R.layout.list_item_type_c_basic);
  }
}
