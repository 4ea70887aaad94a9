/*
 * Gives typed access to the views of the list_item_workinfo layout: two text views and three image
 * views. Callers get an instance from the inflate overloads, which create a new tree, or from
 * bind, which wraps an existing root. All of these reach ViewDataBinding with
 * R.layout.list_item_workinfo. The constructor assigns each final view field once.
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

public abstract class ListItemWorkinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentsDownloadPercent;

  @NonNull
  public final ImageView contentsImage;

  @NonNull
  public final TextView contentsIndex;

  @NonNull
  public final ImageView contentsStateImage;

  @NonNull
  public final ImageView progressImage;

  /**
   * The views arrive in field order from the subclass, which has already cast them from the mapped
   * tree; _localFieldCount passes through unchanged.
   */
  protected ListItemWorkinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentsDownloadPercent, ImageView contentsImage, TextView contentsIndex,
      ImageView contentsStateImage, ImageView progressImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentsDownloadPercent = contentsDownloadPercent;
    this.contentsImage = contentsImage;
    this.contentsIndex = contentsIndex;
    this.contentsStateImage = contentsStateImage;
    this.progressImage = progressImage;
  }

  @NonNull
  public static ListItemWorkinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was set, before
    // delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWorkinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemWorkinfoBinding>inflateInternal(inflater, R.layout.list_item_workinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemWorkinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWorkinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and the
    // caller decides where to attach it.
    return ViewDataBinding.<ListItemWorkinfoBinding>inflateInternal(inflater, R.layout.list_item_workinfo, null, false, component);
  }

  public static ListItemWorkinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWorkinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a list_item_workinfo tree for this cast to hold.
    return (ListItemWorkinfoBinding)bind(component, view, R.layout.list_item_workinfo);
  }
}
