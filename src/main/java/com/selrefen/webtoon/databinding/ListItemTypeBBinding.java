/*
 * Data binding for the list_item_type_b card layout: a SubTitleView title, an item layout, a
 * RecyclerView list and a more row, plus one bindable CardsList variable. setCardItem is left to
 * the implementation, which stores the card, marks it dirty and schedules a rebind; getCardItem
 * reads the same protected field. The inflate and bind overloads follow the usual pattern, filling
 * in the default binding component when none is given.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.SubTitleView;

public abstract class ListItemTypeBBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardMore;

  @NonNull
  public final SubTitleView cardTitle;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RecyclerView list;

  /**
   * Read by the implementation's executeBindings to set the background and title; null until a
   * card is set.
   */
  @Bindable
  protected DisplayResponse.CardsList mCardItem;

  /**
   * The subclass passes the views in the order cardMore, cardTitle, itemLayout, list, matching
   * this signature.
   */
  protected ListItemTypeBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardMore, SubTitleView cardTitle, LinearLayout itemLayout, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMore = cardMore;
    this.cardTitle = cardTitle;
    this.itemLayout = itemLayout;
    this.list = list;
  }

  /**
   * The implementation also calls notifyPropertyChanged, so observers of this binding hear of the
   * new card.
   */
  public abstract void setCardItem(@Nullable DisplayResponse.CardsList cardItem);

  @Nullable
  public DisplayResponse.CardsList getCardItem() {
    return mCardItem;
  }

  @NonNull
  public static ListItemTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated card to root; false uses root only for layout params.
    return ViewDataBinding.<ListItemTypeBBinding>inflateInternal(inflater, R.layout.list_item_type_b, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTypeBBinding>inflateInternal(inflater, R.layout.list_item_type_b, null, false, component);
  }

  public static ListItemTypeBBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeBBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_type_b.
    return (ListItemTypeBBinding)bind(component, view, R.layout.list_item_type_b);
  }
}
