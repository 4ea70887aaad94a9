/*
 * Declares typed references to the ten views with ids in activity_lock, four of them CheckBoxes,
 * plus static factories that inflate R.layout.activity_lock or bind an existing tree from it. The
 * fields are final and set once by the constructor from arguments a subclass supplies after
 * mapping the tree. The factories without a component argument forward DataBindingUtil's default
 * component to the Object-typed overloads.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_lock that have ids.
 */
public abstract class ActivityLockBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final TextView bottomMessage;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView failMessage;

  /**
   * input1 to input4 are separate fields rather than an array, so code that treats them as a group
   * has to name each one.
   */
  @NonNull
  public final CheckBox input1;

  @NonNull
  public final CheckBox input2;

  @NonNull
  public final CheckBox input3;

  @NonNull
  public final CheckBox input4;

  @NonNull
  public final TextView title;

  /**
   * Arguments come in alphabetical field order; back, bottomMessage, close, failMessage and title
   * are all TextViews, so a swapped argument compiles but binds the wrong view.
   */
  protected ActivityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, LinearLayout baseLayout, TextView bottomMessage, TextView close,
      TextView failMessage, CheckBox input1, CheckBox input2, CheckBox input3, CheckBox input4,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.baseLayout = baseLayout;
    this.bottomMessage = bottomMessage;
    this.close = close;
    this.failMessage = failMessage;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.title = title;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the base class's binding for it, cast to
    // this type.
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree gets no parent layout parameters, and the caller attaches
    // it.
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, null, false, component);
  }

  public static ActivityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityLockBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree that is already inflated from this layout.
    return (ActivityLockBinding)bind(component, view, R.layout.activity_lock);
  }
}
