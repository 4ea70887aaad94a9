/*
 * Declares the view fields and the CardItem variable for the list_item_type_d layout, whose views
 * include a SubTitleView title, a view pager and its page indicator. It also offers static inflate
 * and bind methods. The overloads without a component argument pass DataBindingUtil's default
 * component on, and the others call inflateInternal or bind with the list_item_type_d layout id. A
 * subclass supplies setCardItem and, with it, the rebind.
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

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.PageIndicatorView;
import com.selrefen.webtoon.view.SubTitleView;
import com.selrefen.webtoon.view.WrapContentHeightViewPager;

public abstract class ListItemTypeDBinding extends ViewDataBinding {
  @NonNull
  public final SubTitleView cardTitle;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  /**
   * Holds the last card given to setCardItem, which may be null; getCardItem returns it as it is.
   */
  @Bindable
  protected DisplayResponse.CardsList mCardItem;

  protected ListItemTypeDBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubTitleView cardTitle, LinearLayout itemLayout, PageIndicatorView pageIndicator,
      WrapContentHeightViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTitle = cardTitle;
    this.itemLayout = itemLayout;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setCardItem(@Nullable DisplayResponse.CardsList CardItem);

  @Nullable
  public DisplayResponse.CardsList getCardItem() {
    return mCardItem;
  }

  @NonNull
  public static ListItemTypeDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view stays outside root, while root can still supply its
    // layout parameters.
    return ViewDataBinding.<ListItemTypeDBinding>inflateInternal(inflater, R.layout.list_item_type_d, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTypeDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Called with a null root, so the layout's root view gets no layout parameters from a parent.
    return ViewDataBinding.<ListItemTypeDBinding>inflateInternal(inflater, R.layout.list_item_type_d, null, false, component);
  }

  public static ListItemTypeDBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeDBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from list_item_type_d.
    return (ListItemTypeDBinding)bind(component, view, R.layout.list_item_type_d);
  }
}
