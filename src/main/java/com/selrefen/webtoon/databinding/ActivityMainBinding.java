/*
 * Declares typed references to the eight views with ids in activity_main, among them a ViewPager2,
 * a Material BottomNavigationView and a ConstraintLayout Group. Static factories inflate
 * R.layout.activity_main or bind an existing tree from it. The fields are final and set once by
 * the constructor from arguments a subclass supplies, and the factories without a component
 * argument forward DataBindingUtil's default component to the Object-typed overloads.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_main that have ids.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomTabNavigation;

  @NonNull
  public final ViewPager2 mainViewpager;

  @NonNull
  public final CheckBox titleAdult;

  /**
   * A ConstraintLayout Group holds no views itself; setting its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group titleAreaGroup;

  @NonNull
  public final TextView titleBerry;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleBgLayout;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final ImageView titleSearch;

  /**
   * Arguments come in alphabetical field order; titleLogo and titleSearch are both ImageViews, so
   * swapping them compiles but binds the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomTabNavigation, ViewPager2 mainViewpager, CheckBox titleAdult,
      Group titleAreaGroup, TextView titleBerry, View titleBgLayout, ImageView titleLogo,
      ImageView titleSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTabNavigation = bottomTabNavigation;
    this.mainViewpager = mainViewpager;
    this.titleAdult = titleAdult;
    this.titleAreaGroup = titleAreaGroup;
    this.titleBerry = titleBerry;
    this.titleBgLayout = titleBgLayout;
    this.titleLogo = titleLogo;
    this.titleSearch = titleSearch;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the base class's binding for it, cast to
    // this type.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tree gets no parent layout parameters and is returned unattached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree already inflated from this layout rather than inflating a new one.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
