/*
 * Gives typed access to the view_page_indicator layout and its RadioGroup. Each static inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id. Each bind overload ends in
 * ViewDataBinding's bind for an already inflated view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class ViewPageIndicatorBinding extends ViewDataBinding {
  /**
   * The layout's RadioGroup, assigned once by the constructor and never replaced.
   */
  @NonNull
  public final RadioGroup pagenation;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; ViewPageIndicatorBindingImpl gives 0
   * because it observes nothing.
   */
  protected ViewPageIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup pagenation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagenation = pagenation;
  }

  @NonNull
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPageIndicatorBinding>inflateInternal(inflater, R.layout.view_page_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the caller must add the returned view to a parent
    // itself.
    return ViewDataBinding.<ViewPageIndicatorBinding>inflateInternal(inflater, R.layout.view_page_indicator, null, false, component);
  }

  public static ViewPageIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // view_page_indicator.
    return (ViewPageIndicatorBinding)bind(component, view, R.layout.view_page_indicator);
  }
}
