/*
 * Gives typed access to the views of the list_item_viewpager layout: an image area with its image,
 * five tag texts, a nested RecyclerView and a "more" text. Instances come from the static inflate
 * overloads, which build a new view tree, or from bind, which wraps a tree already inflated from
 * this layout. Every path ends in ViewDataBinding, keyed by R.layout.list_item_viewpager. The
 * final view fields are set once in the constructor and never reassigned.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;

public abstract class ListItemViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardMore;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageArea;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView tag5;

  /**
   * Stores the views the subclass found in the tree; _localFieldCount is the number of observed
   * fields and goes straight to ViewDataBinding.
   */
  protected ListItemViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardMore, ImageView image, FrameLayout imageArea, RecyclerView list, TextView tag1,
      TextView tag2, TextView tag3, TextView tag4, TextView tag5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMore = cardMore;
    this.image = image;
    this.imageArea = imageArea;
    this.list = list;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
  }

  @NonNull
  public static ListItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component, which stays null unless one was registered,
    // then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemViewpagerBinding>inflateInternal(inflater, R.layout.list_item_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and the
    // caller adds it to a container itself.
    return ViewDataBinding.<ListItemViewpagerBinding>inflateInternal(inflater, R.layout.list_item_viewpager, null, false, component);
  }

  public static ListItemViewpagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemViewpagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of a tree inflated from list_item_viewpager.
    return (ListItemViewpagerBinding)bind(component, view, R.layout.list_item_viewpager);
  }
}
