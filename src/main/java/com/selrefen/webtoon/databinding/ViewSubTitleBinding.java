/*
 * Gives typed access to the view_sub_title layout's title TextView and more ImageView. The inflate
 * overloads inflate the layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap an already inflated view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), so every route uses the same layout id.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class ViewSubTitleBinding extends ViewDataBinding {
  /**
   * The layout's ImageView, assigned once in the constructor; ViewSubTitleBindingImpl takes it
   * from index 2 of the bindings array.
   */
  @NonNull
  public final ImageView moreImage;

  /**
   * The layout's TextView, taken from index 1 of the bindings array.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The views arrive in declaration order, image then text, whatever their positions in the
   * bindings array.
   */
  protected ViewSubTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moreImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreImage = moreImage;
    this.titleText = titleText;
  }

  @NonNull
  public static ViewSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the view stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSubTitleBinding>inflateInternal(inflater, R.layout.view_sub_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the returned view has no parent until the caller adds it.
    return ViewDataBinding.<ViewSubTitleBinding>inflateInternal(inflater, R.layout.view_sub_title, null, false, component);
  }

  public static ViewSubTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from view_sub_title.
    return (ViewSubTitleBinding)bind(component, view, R.layout.view_sub_title);
  }
}
