/*
 * Binding for the dialog_ktoon_sns layout: it holds six TextView references for the share dialog
 * and offers static factories that either inflate the layout or attach to a view already inflated
 * from it. Each factory without a component argument forwards to its deprecated sibling with
 * DataBindingUtil.getDefaultComponent(). Those siblings pass R.layout.dialog_ktoon_sns to
 * ViewDataBinding and return the binding it resolves. The fields are final and set once in the
 * constructor, so an instance always points at the views of the one layout it was made from.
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

public abstract class DialogKtoonSnsBinding extends ViewDataBinding {
  @NonNull
  public final TextView snsDialogButton;

  @NonNull
  public final TextView snsDialogShareEtc;

  @NonNull
  public final TextView snsDialogShareFacebook;

  @NonNull
  public final TextView snsDialogShareKakaotalk;

  @NonNull
  public final TextView snsDialogShareLine;

  @NonNull
  public final TextView snsDialogShareTwitter;

  /**
   * The constructor only stores the views it is given; the subclass decides which inflated view
   * goes to which parameter, so its argument order must match this parameter list.
   */
  protected DialogKtoonSnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView snsDialogButton, TextView snsDialogShareEtc, TextView snsDialogShareFacebook,
      TextView snsDialogShareKakaotalk, TextView snsDialogShareLine,
      TextView snsDialogShareTwitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snsDialogButton = snsDialogButton;
    this.snsDialogShareEtc = snsDialogShareEtc;
    this.snsDialogShareFacebook = snsDialogShareFacebook;
    this.snsDialogShareKakaotalk = snsDialogShareKakaotalk;
    this.snsDialogShareLine = snsDialogShareLine;
    this.snsDialogShareTwitter = snsDialogShareTwitter;
  }

  /**
   * The parent may be null; with attachToRoot false, LayoutInflater uses the parent only for
   * layout params and does not add the root to it.
   */
  @NonNull
  public static DialogKtoonSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonSnsBinding>inflateInternal(inflater, R.layout.dialog_ktoon_sns, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root itself.
   */
  @NonNull
  public static DialogKtoonSnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKtoonSnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogKtoonSnsBinding>inflateInternal(inflater, R.layout.dialog_ktoon_sns, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_ktoon_sns, looking the binding up by that layout id.
   */
  public static DialogKtoonSnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKtoonSnsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogKtoonSnsBinding)bind(component, view, R.layout.dialog_ktoon_sns);
  }
}
