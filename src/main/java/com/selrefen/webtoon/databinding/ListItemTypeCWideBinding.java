/*
 * Holds the six views of the list_item_type_c_wide row and two bindable inputs, a work item and a
 * ranking. The views are the adult mark, author, description, a RatioImageView image, rank and
 * title. Its static factories inflate or bind that layout. The overloads without a component
 * supply DataBindingUtil's default component to the overloads that take one, and those hand the
 * layout resource to ViewDataBinding. The setters are abstract, so the concrete subclass controls
 * how new values reach the views.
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
import com.selrefen.webtoon.view.RatioImageView;

public abstract class ListItemTypeCWideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adultMark;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView description;

  /**
   * Typed as RatioImageView rather than plain ImageView, so callers reach that class's own members
   * directly.
   */
  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  /**
   * Read by getWorkItem. Only setWorkItem in the subclass also flags the views for a rebind.
   */
  @Bindable
  protected DisplayResponse.WorksList mWorkItem;

  /**
   * Boxed so the ranking can be null; the subclass shows null as 0.
   */
  @Bindable
  protected Integer mRanking;

  protected ListItemTypeCWideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adultMark, TextView author, TextView description, RatioImageView image,
      TextView rank, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adultMark = adultMark;
    this.author = author;
    this.description = description;
    this.image = image;
    this.rank = rank;
    this.title = title;
  }

  @Nullable
  public DisplayResponse.WorksList getWorkItem() {
    return mWorkItem;
  }

  /**
   * An implementation must store the item and schedule a rebind. Writing mWorkItem alone would
   * leave stale text in the views.
   */
  public abstract void setWorkItem(@Nullable DisplayResponse.WorksList workItem);

  @Nullable
  public Integer getRanking() {
    return mRanking;
  }

  /**
   * Same contract as setWorkItem, for the ranking.
   */
  public abstract void setRanking(@Nullable Integer ranking);

  @NonNull
  public static ListItemTypeCWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root. Otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ListItemTypeCWideBinding>inflateInternal(inflater, R.layout.list_item_type_c_wide, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTypeCWideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTypeCWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must add the root view to a container itself.
    return ViewDataBinding.<ListItemTypeCWideBinding>inflateInternal(inflater, R.layout.list_item_type_c_wide, null, false, component);
  }

  public static ListItemTypeCWideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTypeCWideBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a list_item_type_c_wide layout, because the result is
    // cast to this binding type.
    return (ListItemTypeCWideBinding)bind(component, view, R.layout.list_item_type_c_wide);
  }
}
