/*
 * Gives typed access to fourteen views of activity_push_setting: four CheckBoxes, two LinearLayout
 * rows with their text and detail TextViews, two FrameLayout rows, a plain View and a titleBack
 * TextView. A binding is made by inflating that layout or by attaching to an existing root. The
 * non-deprecated factories add DataBindingUtil's default component and delegate to deprecated
 * overloads keyed by R.layout.activity_push_setting. A subclass fills every field once through the
 * protected constructor.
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
 * Holds typed references to the views of activity_push_setting that have ids.
 */
public abstract class ActivityPushSettingBinding extends ViewDataBinding {
  /**
   * The four CheckBox fields expose the checked state of the ad-use-terms, marketing, night and
   * popup options; each is final and non-null.
   */
  @NonNull
  public final CheckBox adUseTermsAgreeCheck;

  @NonNull
  public final CheckBox marketingAgreeCheck;

  @NonNull
  public final CheckBox nightAgreeCheck;

  @NonNull
  public final CheckBox popupAgreeCheck;

  /**
   * Declared as LinearLayout, unlike the night and popup rows, which are FrameLayouts; code that
   * casts these containers must respect the declared types.
   */
  @NonNull
  public final LinearLayout pushAdUseTermsAgree;

  /**
   * The ad-use-terms row has separate text and detail TextViews, so each can be updated or made
   * clickable on its own.
   */
  @NonNull
  public final TextView pushAdUseTermsAgreeDetail;

  @NonNull
  public final TextView pushAdUseTermsAgreeText;

  /**
   * Has the same structure as the ad-use-terms row: a LinearLayout holding a text TextView and a
   * detail TextView.
   */
  @NonNull
  public final LinearLayout pushMarketingAgree;

  @NonNull
  public final TextView pushMarketingAgreeDetail;

  @NonNull
  public final TextView pushMarketingAgreeText;

  /**
   * FrameLayout rows, each paired with its own CheckBox field.
   */
  @NonNull
  public final FrameLayout pushNightAgree;

  /**
   * Typed as plain View, so only View methods such as setVisibility or setEnabled are available
   * without a cast.
   */
  @NonNull
  public final View pushNightDisableView;

  @NonNull
  public final FrameLayout pushPopupAgree;

  /**
   * A TextView at the top of the screen, exposed so callers can attach behaviour to it.
   */
  @NonNull
  public final TextView titleBack;

  /**
   * Parameters are in alphabetical field order; a subclass must match each position carefully
   * because several arguments share a type, and a mix-up among CheckBoxes or TextViews would still
   * compile.
   */
  protected ActivityPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox adUseTermsAgreeCheck, CheckBox marketingAgreeCheck, CheckBox nightAgreeCheck,
      CheckBox popupAgreeCheck, LinearLayout pushAdUseTermsAgree, TextView pushAdUseTermsAgreeDetail,
      TextView pushAdUseTermsAgreeText, LinearLayout pushMarketingAgree,
      TextView pushMarketingAgreeDetail, TextView pushMarketingAgreeText, FrameLayout pushNightAgree,
      View pushNightDisableView, FrameLayout pushPopupAgree, TextView titleBack) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adUseTermsAgreeCheck = adUseTermsAgreeCheck;
    this.marketingAgreeCheck = marketingAgreeCheck;
    this.nightAgreeCheck = nightAgreeCheck;
    this.popupAgreeCheck = popupAgreeCheck;
    this.pushAdUseTermsAgree = pushAdUseTermsAgree;
    this.pushAdUseTermsAgreeDetail = pushAdUseTermsAgreeDetail;
    this.pushAdUseTermsAgreeText = pushAdUseTermsAgreeText;
    this.pushMarketingAgree = pushMarketingAgree;
    this.pushMarketingAgreeDetail = pushMarketingAgreeDetail;
    this.pushMarketingAgreeText = pushMarketingAgreeText;
    this.pushNightAgree = pushNightAgree;
    this.pushNightDisableView = pushNightDisableView;
    this.pushPopupAgree = pushPopupAgree;
    this.titleBack = titleBack;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true; otherwise root just lends
    // layout parameters.
    return ViewDataBinding.<ActivityPushSettingBinding>inflateInternal(inflater, R.layout.activity_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so getRoot() must be added to a hierarchy by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPushSettingBinding>inflateInternal(inflater, R.layout.activity_push_setting, null, false, component);
  }

  public static ActivityPushSettingBinding bind(@NonNull View view) {
    // Binds to existing views; view should be the root inflated from activity_push_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Downcast from the helper's ViewDataBinding result.
    return (ActivityPushSettingBinding)bind(component, view, R.layout.activity_push_setting);
  }
}
