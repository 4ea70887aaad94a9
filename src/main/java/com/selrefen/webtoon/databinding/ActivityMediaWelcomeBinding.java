/*
 * Gives typed, non-null access to the close, dontShow and ok views of activity_media_welcome. A
 * binding is made either by inflating that layout or by attaching to a tree already inflated from
 * it. The non-deprecated factories add DataBindingUtil's default component and hand off to the
 * deprecated overloads, which call ViewDataBinding helpers keyed by
 * R.layout.activity_media_welcome.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_media_welcome that have ids.
 */
public abstract class ActivityMediaWelcomeBinding extends ViewDataBinding {
  /**
   * Final, and set once by the constructor from views a subclass found, so the reference holds for
   * the binding's lifetime.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final CheckBox dontShow;

  @NonNull
  public final TextView ok;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the subclass in
   * this package passes 0 because it observes nothing.
   */
  protected ActivityMediaWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, CheckBox dontShow, TextView ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dontShow = dontShow;
    this.ok = ok;
  }

  @NonNull
  public static ActivityMediaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityMediaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters, and the inflated view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityMediaWelcomeBinding>inflateInternal(inflater, R.layout.activity_media_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMediaWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityMediaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMediaWelcomeBinding>inflateInternal(inflater, R.layout.activity_media_welcome, null, false, component);
  }

  public static ActivityMediaWelcomeBinding bind(@NonNull View view) {
    // Builds a binding over existing views instead of inflating; view should be the root of a tree
    // inflated from activity_media_welcome.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityMediaWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper returns a general ViewDataBinding, hence the downcast.
    return (ActivityMediaWelcomeBinding)bind(component, view, R.layout.activity_media_welcome);
  }
}
