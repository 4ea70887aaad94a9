/*
 * Gives typed access to the controls of the popupwindow_bookviewer_setting layout, whose root is
 * settingLayout. The controls are three background-colour radio buttons and four font radio
 * buttons, a reduce, indicator and expand trio for text size, another trio for line spacing, and a
 * save text. Instances come from the inflate overloads or from bind on an existing root. Every
 * path reaches ViewDataBinding with R.layout.popupwindow_bookviewer_setting.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class PopupwindowBookviewerSettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton backgroundColorType1;

  @NonNull
  public final RadioButton backgroundColorType2;

  @NonNull
  public final RadioButton backgroundColorType3;

  @NonNull
  public final RadioButton fontType1;

  @NonNull
  public final RadioButton fontType2;

  @NonNull
  public final RadioButton fontType3;

  @NonNull
  public final RadioButton fontType4;

  /**
   * An ImageView placed between lineSpaceReduce and lineSpaceExpand: its slot number, 12, falls
   * between their slots 11 and 13.
   */
  @NonNull
  public final ImageView lineSpace;

  @NonNull
  public final TextView lineSpaceExpand;

  @NonNull
  public final TextView lineSpaceReduce;

  @NonNull
  public final TextView save;

  /**
   * Root of the layout: the subclass fills it from slot 0, so it is the same view as the binding's
   * root.
   */
  @NonNull
  public final LinearLayout settingLayout;

  /**
   * Sits between textSizeReduce and textSizeExpand in the layout, as its slot 9 falls between
   * their slots 8 and 10.
   */
  @NonNull
  public final ImageView textSize;

  @NonNull
  public final TextView textSizeExpand;

  @NonNull
  public final TextView textSizeReduce;

  /**
   * Parameters are alphabetical by field name, and the subclass passes its casts in this same
   * order; changing a field means changing both.
   */
  protected PopupwindowBookviewerSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton backgroundColorType1, RadioButton backgroundColorType2,
      RadioButton backgroundColorType3, RadioButton fontType1, RadioButton fontType2,
      RadioButton fontType3, RadioButton fontType4, ImageView lineSpace, TextView lineSpaceExpand,
      TextView lineSpaceReduce, TextView save, LinearLayout settingLayout, ImageView textSize,
      TextView textSizeExpand, TextView textSizeReduce) {
    // The subclass passes 0 here, since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorType1 = backgroundColorType1;
    this.backgroundColorType2 = backgroundColorType2;
    this.backgroundColorType3 = backgroundColorType3;
    this.fontType1 = fontType1;
    this.fontType2 = fontType2;
    this.fontType3 = fontType3;
    this.fontType4 = fontType4;
    this.lineSpace = lineSpace;
    this.lineSpaceExpand = lineSpaceExpand;
    this.lineSpaceReduce = lineSpaceReduce;
    this.save = save;
    this.settingLayout = settingLayout;
    this.textSize = textSize;
    this.textSizeExpand = textSizeExpand;
    this.textSizeReduce = textSizeReduce;
  }

  @NonNull
  public static PopupwindowBookviewerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered, then delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowBookviewerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against root, so the tree gets root's layout params; it is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<PopupwindowBookviewerSettingBinding>inflateInternal(inflater, R.layout.popupwindow_bookviewer_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PopupwindowBookviewerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupwindowBookviewerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree comes back detached with no parent-derived layout params.
    return ViewDataBinding.<PopupwindowBookviewerSettingBinding>inflateInternal(inflater, R.layout.popupwindow_bookviewer_setting, null, false, component);
  }

  public static PopupwindowBookviewerSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupwindowBookviewerSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a popupwindow_bookviewer_setting tree.
    return (PopupwindowBookviewerSettingBinding)bind(component, view, R.layout.popupwindow_bookviewer_setting);
  }
}
