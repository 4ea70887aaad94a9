/*
 * Data binding for the list_item_type_b_col1 layout, one work entry in a type-B card. It exposes
 * the cover image and its area, the title and author texts, and the adult, status, free and flag
 * marks, plus one bindable WorksList variable. setWorkItem is left to a subclass; getWorkItem
 * returns the protected field it fills. The inflate overloads build this layout with or without a
 * parent, the bind overloads wrap an inflated view, and overloads without a component use the
 * default one.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public abstract class ListItemTypeBCol1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView adultMark;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView freeMark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageArea;

  @NonNull
  public final ImageView statusMark;

  @NonNull
  public final TextView title;

  /**
   * Holds the last work item set; null until setWorkItem runs, and getWorkItem then returns null.
   */
  @Bindable
  protected DisplayResponse.WorksList mWorkItem;

  /**
   * The eight views arrive in alphabetical order by field name, and a subclass must pass them in
   * this same order.
   */
  protected ListItemTypeBCol1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adultMark, TextView author, ImageView flag, TextView freeMark, ImageView image,
      RelativeLayout imageArea, ImageView statusMark, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultMark = adultMark;
    this.author = author;
    this.flag = flag;
    this.freeMark = freeMark;
    this.image = image;
    this.imageArea = imageArea;
    this.statusMark = statusMark;
    this.title = title;
  }

  /**
   * A subclass stores the item here and decides which of the views above it updates.
   */
  public abstract void setWorkItem(@Nullable DisplayResponse.WorksList workItem);

  @Nullable
  public DisplayResponse.WorksList getWorkItem() {
    return mWorkItem;
  }

  @NonNull
  public static ListItemTypeBCol1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeBCol1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated entry is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ListItemTypeBCol1Binding>inflateInternal(inflater, R.layout.list_item_type_b_col1, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeBCol1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeBCol1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the entry is neither attached nor given layout params from a parent.
    return ViewDataBinding.<ListItemTypeBCol1Binding>inflateInternal(inflater, R.layout.list_item_type_b_col1, null, false, component);
  }

  public static ListItemTypeBCol1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeBCol1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_type_b_col1.
    return (ListItemTypeBCol1Binding)bind(component, view, R.layout.list_item_type_b_col1);
  }
}
