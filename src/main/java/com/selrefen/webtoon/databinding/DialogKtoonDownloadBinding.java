/*
 * Base binding for a download dialog layout with an image and a percent text, held in final fields
 * that the constructor assigns once. Its inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.dialog_ktoon_download, and the ones without a component argument read the default
 * component. bind wraps a view already inflated from that layout.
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

import com.selrefen.webtoon.R;

public abstract class DialogKtoonDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView percent;

  protected DialogKtoonDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView percent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both views arrive from the subclass already cast, and no null check is made here.
    this.image = image;
    this.percent = percent;
  }

  @NonNull
  public static DialogKtoonDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root may be null; attachToRoot only matters when root is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonDownloadBinding>inflateInternal(inflater, R.layout.dialog_ktoon_download, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKtoonDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container.
    return ViewDataBinding.<DialogKtoonDownloadBinding>inflateInternal(inflater, R.layout.dialog_ktoon_download, null, false, component);
  }

  public static DialogKtoonDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKtoonDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up by the dialog_ktoon_download layout id, so the view should come from that
    // layout.
    return (DialogKtoonDownloadBinding)bind(component, view, R.layout.dialog_ktoon_download);
  }
}
