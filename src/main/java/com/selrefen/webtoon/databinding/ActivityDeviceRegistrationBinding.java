/*
 * Declares typed references to the five views with ids in activity_device_registration, among them
 * a RecyclerView, plus static factories that inflate R.layout.activity_device_registration or bind
 * an existing tree from it. The fields are final and filled once by the constructor from arguments
 * a subclass supplies. The factories without a component argument forward DataBindingUtil's
 * default component to the Object-typed overloads.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_device_registration that have ids.
 */
public abstract class ActivityDeviceRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeRemainCount;

  /**
   * Typed as androidx RecyclerView, so the layout must use that class at this id or the subclass's
   * cast fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView titleBack;

  @NonNull
  public final TextView userNickName;

  /**
   * Arguments come in alphabetical field order; changeRemainCount, titleBack and userNickName are
   * all TextViews, so swapping them would compile and bind the wrong views.
   */
  protected ActivityDeviceRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changeRemainCount, RecyclerView deviceList,
      ImageView profileImage, TextView titleBack, TextView userNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeRemainCount = changeRemainCount;
    this.deviceList = deviceList;
    this.profileImage = profileImage;
    this.titleBack = titleBack;
    this.userNickName = userNickName;
  }

  @NonNull
  public static ActivityDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the base class's mapper
    // builds for it, cast to this type.
    return ViewDataBinding.<ActivityDeviceRegistrationBinding>inflateInternal(inflater, R.layout.activity_device_registration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree is inflated without parent layout parameters and left
    // unattached.
    return ViewDataBinding.<ActivityDeviceRegistrationBinding>inflateInternal(inflater, R.layout.activity_device_registration, null, false, component);
  }

  public static ActivityDeviceRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityDeviceRegistrationBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a tree that is already inflated, so nothing is inflated again.
    return (ActivityDeviceRegistrationBinding)bind(component, view, R.layout.activity_device_registration);
  }
}
