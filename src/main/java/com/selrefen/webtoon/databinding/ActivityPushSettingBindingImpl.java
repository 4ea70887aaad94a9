/*
 * Builds the binding for activity_push_setting. It maps the inflated tree once into a fifteen-slot
 * array, with the LinearLayout root in slot 0 and the fourteen id-bearing views in slots 1 to 14.
 * It then casts each slot into the superclass constructor's alphabetical parameters. No variables
 * or expressions are declared, so the dirty flag is only set at construction and cleared by
 * executeBindings.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * activity_push_setting declares no variables and binds no expressions, so there is nothing to execute.
 */
public class ActivityPushSettingBindingImpl extends ActivityPushSettingBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each put fixes an id's slot; for example ad_use_terms_agree_check goes to 5, so bindings[5]
    // becomes adUseTermsAgreeCheck. Changing a number here requires the matching cast below to
    // change too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_back, 1);
    sViewsWithIds.put(R.id.push_ad_use_terms_agree, 2);
    sViewsWithIds.put(R.id.push_ad_use_terms_agree_text, 3);
    sViewsWithIds.put(R.id.push_ad_use_terms_agree_detail, 4);
    sViewsWithIds.put(R.id.ad_use_terms_agree_check, 5);
    sViewsWithIds.put(R.id.push_marketing_agree, 6);
    sViewsWithIds.put(R.id.push_marketing_agree_text, 7);
    sViewsWithIds.put(R.id.push_marketing_agree_detail, 8);
    sViewsWithIds.put(R.id.marketing_agree_check, 9);
    sViewsWithIds.put(R.id.push_popup_agree, 10);
    sViewsWithIds.put(R.id.popup_agree_check, 11);
    sViewsWithIds.put(R.id.push_night_agree, 12);
    sViewsWithIds.put(R.id.night_agree_check, 13);
    sViewsWithIds.put(R.id.push_night_disable_view, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root plus fourteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields. The casts run in alphabetical field order, so the first argument is
    // bindings[5] (adUseTermsAgreeCheck) and the last is bindings[1] (titleBack).
    super(bindingComponent, root, 0
      , (android.widget.CheckBox) bindings[5]
      , (android.widget.CheckBox) bindings[9]
      , (android.widget.CheckBox) bindings[13]
      , (android.widget.CheckBox) bindings[11]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      , (android.widget.FrameLayout) bindings[12]
      , (android.view.View) bindings[14]
      , (android.widget.FrameLayout) bindings[10]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets the library find this binding from the root view.
    setRootTag(root);
    // Replaces the all-ones initializer with 0x1 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Synchronised so concurrent invalidation and execution do not corrupt the flag.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True between construction or invalidation and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and reset under one lock, so a racing invalidation stays pending.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The layout binds no expressions.
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
