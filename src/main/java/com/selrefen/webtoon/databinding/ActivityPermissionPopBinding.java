/*
 * Gives typed access to the seven TextViews of activity_permission_pop: cancel, mandatoryMessage,
 * ok, popupMessage, popupSubMessage, popupTitle and title. A binding is made by inflating that
 * layout or by attaching to an existing root. The non-deprecated factories add DataBindingUtil's
 * default component and hand off to deprecated overloads that call ViewDataBinding with
 * R.layout.activity_permission_pop. A subclass fills all fields once through the protected
 * constructor.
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

/**
 * Holds typed references to the views of activity_permission_pop that have ids.
 */
public abstract class ActivityPermissionPopBinding extends ViewDataBinding {
  /**
   * Every field here is a TextView, so callers can set text or click listeners without casting.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView mandatoryMessage;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView popupMessage;

  @NonNull
  public final TextView popupSubMessage;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive in alphabetical field order, not layout order; a subclass must pass each
   * view in the matching position because all seven share one type and a swap would still compile.
   */
  protected ActivityPermissionPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView mandatoryMessage, TextView ok, TextView popupMessage,
      TextView popupSubMessage, TextView popupTitle, TextView title) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.mandatoryMessage = mandatoryMessage;
    this.ok = ok;
    this.popupMessage = popupMessage;
    this.popupSubMessage = popupSubMessage;
    this.popupTitle = popupTitle;
    this.title = title;
  }

  @NonNull
  public static ActivityPermissionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityPermissionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityPermissionPopBinding>inflateInternal(inflater, R.layout.activity_permission_pop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityPermissionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPermissionPopBinding>inflateInternal(inflater, R.layout.activity_permission_pop, null, false, component);
  }

  public static ActivityPermissionPopBinding bind(@NonNull View view) {
    // Attaches to an existing tree; view should be the root inflated from activity_permission_pop.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityPermissionPopBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the helper returns ViewDataBinding.
    return (ActivityPermissionPopBinding)bind(component, view, R.layout.activity_permission_pop);
  }
}
