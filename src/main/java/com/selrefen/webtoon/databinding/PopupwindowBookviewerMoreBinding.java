/*
 * Gives typed access to the two text views, bookMark and share, of the popupwindow_bookviewer_more
 * layout. Instances come from the inflate overloads, which create a new tree, or from bind, which
 * wraps an existing root. Every path reaches ViewDataBinding with
 * R.layout.popupwindow_bookviewer_more.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class PopupwindowBookviewerMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookMark;

  @NonNull
  public final TextView share;

  /**
   * Keeps the two views the subclass cast from its mapped array; _localFieldCount passes straight
   * to ViewDataBinding.
   */
  protected PopupwindowBookviewerMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bookMark, TextView share) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookMark = bookMark;
    this.share = share;
  }

  @NonNull
  public static PopupwindowBookviewerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, which is null unless one was registered, and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowBookviewerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupwindowBookviewerMoreBinding>inflateInternal(inflater, R.layout.popupwindow_bookviewer_more, root, attachToRoot, component);
  }

  @NonNull
  public static PopupwindowBookviewerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowBookviewerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the tree comes back detached, ready to be set as the
    // content of a popup or a container.
    return ViewDataBinding.<PopupwindowBookviewerMoreBinding>inflateInternal(inflater, R.layout.popupwindow_bookviewer_more, null, false, component);
  }

  public static PopupwindowBookviewerMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupwindowBookviewerMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a popupwindow_bookviewer_more tree for this cast to hold.
    return (PopupwindowBookviewerMoreBinding)bind(component, view, R.layout.popupwindow_bookviewer_more);
  }
}
