/*
 * Binding for fragment_main_web, whose only exposed view is a WebView held in a final field. The
 * static inflate and bind methods go through their deprecated overloads, supplying
 * DataBindingUtil.getDefaultComponent() when the caller gives no component. Those overloads pass
 * R.layout.fragment_main_web to ViewDataBinding and return the binding it creates.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class FragmentMainWebBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the subclass passes the layout root here, so webView is also the
   * view returned by getRoot().
   */
  @NonNull
  public final WebView webView;

  protected FragmentMainWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * With attachToRoot true the WebView is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static FragmentMainWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainWebBinding>inflateInternal(inflater, R.layout.fragment_main_web, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller must add the returned root.
   */
  @NonNull
  public static FragmentMainWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainWebBinding>inflateInternal(inflater, R.layout.fragment_main_web, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from fragment_main_web.
   */
  public static FragmentMainWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainWebBinding)bind(component, view, R.layout.fragment_main_web);
  }
}
