/*
 * Exposes the card-level row of list_item_type_c and one bindable card item. The row holds a title
 * view, the item layout, a top spacer, a tab strip and a pager that sizes to its content. The
 * overloads without a component forward DataBindingUtil's default component. The component-taking
 * overloads pass the layout resource to ViewDataBinding to inflate or bind it. Only the abstract
 * setCardItem, implemented by the subclass, moves a new card into the views.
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
import androidx.legacy.widget.Space;

import com.google.android.material.tabs.TabLayout;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.SubTitleView;
import com.selrefen.webtoon.view.WrapContentHeightViewPager;

public abstract class ListItemTypeCBinding extends ViewDataBinding {
  @NonNull
  public final SubTitleView cardTitle;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final Space listTopSpace;

  /**
   * No expression fills the tab strip, spacer or pager. They are public so the caller can set up
   * tabs and pages itself.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  /**
   * Read by getCardItem. It reaches the views only when written through setCardItem, which also
   * requests a rebind.
   */
  @Bindable
  protected DisplayResponse.CardsList mCardItem;

  protected ListItemTypeCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubTitleView cardTitle, LinearLayout itemLayout, Space listTopSpace, TabLayout tabLayout,
      WrapContentHeightViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTitle = cardTitle;
    this.itemLayout = itemLayout;
    this.listTopSpace = listTopSpace;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Nullable
  public DisplayResponse.CardsList getCardItem() {
    return mCardItem;
  }

  /**
   * An implementation must store the card and schedule a rebind. Setting mCardItem directly would
   * not update the title or background.
   */
  public abstract void setCardItem(@Nullable DisplayResponse.CardsList cardItem);

  @NonNull
  public static ListItemTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ListItemTypeCBinding>inflateInternal(inflater, R.layout.list_item_type_c, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the root view to a container itself.
    return ViewDataBinding.<ListItemTypeCBinding>inflateInternal(inflater, R.layout.list_item_type_c, null, false, component);
  }

  public static ListItemTypeCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeCBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a list_item_type_c layout, because the result is cast to
    // this binding type.
    return (ListItemTypeCBinding)bind(component, view, R.layout.list_item_type_c);
  }
}
