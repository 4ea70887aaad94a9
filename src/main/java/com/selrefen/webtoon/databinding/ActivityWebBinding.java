/*
 * Exposes the seven views of activity_web that have ids, from the DrawerLayout at the root down to
 * the WebView, plus inflate and bind entry points. Both inflation and binding end in
 * ViewDataBinding calls keyed by R.layout.activity_web. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() along.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_web that have ids.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  /**
   * Also the layout's root view, so it is the same object the root passed to the base class refers
   * to.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout navView;

  @NonNull
  public final TextView titleBack;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout webLayout;

  /**
   * The one WebView in the layout; ActivityWebBindingImpl takes it from slot 5.
   */
  @NonNull
  public final WebView webView;

  /**
   * Parameters run in alphabetical order of field names. titleBack and titleText are both
   * TextViews and four of the parameters are FrameLayouts, so swapping two of the same type still
   * compiles but binds the wrong view.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout navView, TextView titleBack, FrameLayout titleLayout,
      TextView titleText, FrameLayout webLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.titleBack = titleBack;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.webLayout = webLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_web through inflateInternal; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the tree comes back detached from any hierarchy.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an already inflated activity_web tree; the cast depends on view being that
    // tree's root.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
