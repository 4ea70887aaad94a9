/*
 * Gives typed access to twenty-six views of activity_setting: ten CheckBox toggles, the
 * FrameLayout rows that hold them, a device-permission LinearLayout, a login button and its area,
 * and several TextView entries. A binding is made either by inflating that layout or by attaching
 * to a tree already inflated from it. The non-deprecated factories add DataBindingUtil's default
 * component and delegate to deprecated overloads keyed by R.layout.activity_setting. A subclass
 * supplies every view once through the protected constructor, and the fields are final afterwards.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_setting that have ids.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * CheckBox fields such as this one expose a toggle's checked state; each is final and non-null
   * once the binding exists.
   */
  @NonNull
  public final CheckBox appLockCheck;

  @NonNull
  public final CheckBox autoDeleteCheck;

  @NonNull
  public final CheckBox contactsPermissionCheck;

  /**
   * A LinearLayout, the only container here not typed as FrameLayout, so it supports
   * LinearLayout-specific calls without a cast.
   */
  @NonNull
  public final LinearLayout devicePermissionLayout;

  /**
   * A TextView inside a FrameLayout area; the two are separate fields, so visibility and click
   * handling can be set on either.
   */
  @NonNull
  public final TextView loginButton;

  /**
   * The FrameLayout wrapping loginButton, exposed for changes to the whole area.
   */
  @NonNull
  public final FrameLayout loginButtonArea;

  @NonNull
  public final CheckBox networkCheck;

  @NonNull
  public final CheckBox phonePermissionCheck;

  @NonNull
  public final CheckBox pushCheck;

  /**
   * TextView entries like this one carry text and can take click listeners directly.
   */
  @NonNull
  public final TextView settingAdvertising;

  /**
   * FrameLayout rows such as settingAppLock each pair with a CheckBox field, for example
   * appLockCheck.
   */
  @NonNull
  public final FrameLayout settingAppLock;

  @NonNull
  public final TextView settingAppPassword;

  /**
   * Exposed as a TextView so code can write text into it at runtime.
   */
  @NonNull
  public final TextView settingAppVersionText;

  @NonNull
  public final FrameLayout settingAutoDelete;

  /**
   * The permission rows for contacts, phone, SMS and storage are FrameLayouts, each with its own
   * CheckBox field.
   */
  @NonNull
  public final FrameLayout settingContactsPermission;

  @NonNull
  public final TextView settingDeviceRegister;

  @NonNull
  public final FrameLayout settingNetwork;

  /**
   * The name is used exactly as declared; it must match the parameter of the same name in the
   * constructor.
   */
  @NonNull
  public final TextView settingOnpenSource;

  @NonNull
  public final FrameLayout settingPhonePermission;

  @NonNull
  public final FrameLayout settingPush;

  @NonNull
  public final FrameLayout settingSmsPermission;

  @NonNull
  public final FrameLayout settingStoragePermission;

  @NonNull
  public final TextView settingWithdrawal;

  /**
   * The SMS and storage CheckBoxes pair with the settingSmsPermission and settingStoragePermission
   * rows.
   */
  @NonNull
  public final CheckBox smsPermissionCheck;

  @NonNull
  public final CheckBox storagePermissionCheck;

  /**
   * A TextView shown at the top of the screen.
   */
  @NonNull
  public final TextView titleBack;

  /**
   * Parameters are in alphabetical field order; many share a type, so a subclass must pass each
   * view in its exact position, since a swap between two CheckBoxes or two FrameLayouts compiles
   * silently.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox appLockCheck, CheckBox autoDeleteCheck, CheckBox contactsPermissionCheck,
      LinearLayout devicePermissionLayout, TextView loginButton, FrameLayout loginButtonArea,
      CheckBox networkCheck, CheckBox phonePermissionCheck, CheckBox pushCheck,
      TextView settingAdvertising, FrameLayout settingAppLock, TextView settingAppPassword,
      TextView settingAppVersionText, FrameLayout settingAutoDelete,
      FrameLayout settingContactsPermission, TextView settingDeviceRegister,
      FrameLayout settingNetwork, TextView settingOnpenSource, FrameLayout settingPhonePermission,
      FrameLayout settingPush, FrameLayout settingSmsPermission,
      FrameLayout settingStoragePermission, TextView settingWithdrawal, CheckBox smsPermissionCheck,
      CheckBox storagePermissionCheck, TextView titleBack) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLockCheck = appLockCheck;
    this.autoDeleteCheck = autoDeleteCheck;
    this.contactsPermissionCheck = contactsPermissionCheck;
    this.devicePermissionLayout = devicePermissionLayout;
    this.loginButton = loginButton;
    this.loginButtonArea = loginButtonArea;
    this.networkCheck = networkCheck;
    this.phonePermissionCheck = phonePermissionCheck;
    this.pushCheck = pushCheck;
    this.settingAdvertising = settingAdvertising;
    this.settingAppLock = settingAppLock;
    this.settingAppPassword = settingAppPassword;
    this.settingAppVersionText = settingAppVersionText;
    this.settingAutoDelete = settingAutoDelete;
    this.settingContactsPermission = settingContactsPermission;
    this.settingDeviceRegister = settingDeviceRegister;
    this.settingNetwork = settingNetwork;
    this.settingOnpenSource = settingOnpenSource;
    this.settingPhonePermission = settingPhonePermission;
    this.settingPush = settingPush;
    this.settingSmsPermission = settingSmsPermission;
    this.settingStoragePermission = settingStoragePermission;
    this.settingWithdrawal = settingWithdrawal;
    this.smsPermissionCheck = smsPermissionCheck;
    this.storagePermissionCheck = storagePermissionCheck;
    this.titleBack = titleBack;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and the inflated view is added to it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false keeps the inflated tree detached from any parent.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Binds to existing views rather than inflating; view should be the root inflated from
    // activity_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper returns ViewDataBinding, so the result is cast to this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
