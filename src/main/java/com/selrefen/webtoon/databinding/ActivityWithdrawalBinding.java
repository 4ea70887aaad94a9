/*
 * Exposes the six views of activity_withdrawal that have ids, one EditText and five TextViews,
 * together with static inflate and bind entry points. The fields are filled once through the
 * constructor. inflate creates a new tree from R.layout.activity_withdrawal, and bind wraps a tree
 * that already exists; overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * Holds typed references to the views of activity_withdrawal that have ids.
 */
public abstract class ActivityWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleBack;

  @NonNull
  public final TextView withdrawalCancel;

  @NonNull
  public final TextView withdrawalId;

  @NonNull
  public final TextView withdrawalNickName;

  @NonNull
  public final TextView withdrawalOk;

  /**
   * The only editable view among the fields; the rest are TextViews.
   */
  @NonNull
  public final EditText withdrawalPasswordInput;

  /**
   * Parameters run in alphabetical order of field names. Five TextViews come in a row, so passing
   * two of them swapped still compiles but wires each field to the wrong view.
   */
  protected ActivityWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleBack, TextView withdrawalCancel, TextView withdrawalId,
      TextView withdrawalNickName, TextView withdrawalOk, EditText withdrawalPasswordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.withdrawalCancel = withdrawalCancel;
    this.withdrawalId = withdrawalId;
    this.withdrawalNickName = withdrawalNickName;
    this.withdrawalOk = withdrawalOk;
    this.withdrawalPasswordInput = withdrawalPasswordInput;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: true adds the tree to root, while
    // false only uses root for layout parameters.
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned detached.
    return ViewDataBinding.<ActivityWithdrawalBinding>inflateInternal(inflater, R.layout.activity_withdrawal, null, false, component);
  }

  public static ActivityWithdrawalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    // No inflation here; the cast holds only if view is the root of an activity_withdrawal tree.
    return (ActivityWithdrawalBinding)bind(component, view, R.layout.activity_withdrawal);
  }
}
