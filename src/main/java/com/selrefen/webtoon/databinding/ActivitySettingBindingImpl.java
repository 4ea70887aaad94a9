/*
 * Connects an inflated activity_setting tree to the typed view fields of ActivitySettingBinding.
 * The public constructor has mapBindings walk the tree once into a 27-slot array, and
 * sViewsWithIds fixes the slot of each view that has an id. The private constructor then hands
 * those slots to the parent, tags the root and calls invalidateAll. After that, mDirtyFlags is the
 * only state: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * activity_setting declares no variables and binds no expressions, so there is nothing to execute.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is kept for the root LinearLayout, so the 26 ids take slots 1 through 26 with no
    // gaps.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_back, 1);
    sViewsWithIds.put(R.id.setting_push, 2);
    sViewsWithIds.put(R.id.push_check, 3);
    sViewsWithIds.put(R.id.setting_advertising, 4);
    sViewsWithIds.put(R.id.setting_network, 5);
    sViewsWithIds.put(R.id.network_check, 6);
    sViewsWithIds.put(R.id.setting_app_lock, 7);
    sViewsWithIds.put(R.id.app_lock_check, 8);
    sViewsWithIds.put(R.id.setting_app_password, 9);
    sViewsWithIds.put(R.id.setting_device_register, 10);
    sViewsWithIds.put(R.id.setting_auto_delete, 11);
    sViewsWithIds.put(R.id.auto_delete_check, 12);
    sViewsWithIds.put(R.id.device_permission_layout, 13);
    sViewsWithIds.put(R.id.setting_phone_permission, 14);
    sViewsWithIds.put(R.id.phone_permission_check, 15);
    sViewsWithIds.put(R.id.setting_storage_permission, 16);
    sViewsWithIds.put(R.id.storage_permission_check, 17);
    sViewsWithIds.put(R.id.setting_contacts_permission, 18);
    sViewsWithIds.put(R.id.contacts_permission_check, 19);
    sViewsWithIds.put(R.id.setting_sms_permission, 20);
    sViewsWithIds.put(R.id.sms_permission_check, 21);
    sViewsWithIds.put(R.id.setting_onpen_source, 22);
    sViewsWithIds.put(R.id.setting_app_version_text, 23);
    sViewsWithIds.put(R.id.setting_withdrawal, 24);
    sViewsWithIds.put(R.id.login_button_area, 25);
    sViewsWithIds.put(R.id.login_button, 26);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 covers the root in slot 0 plus the highest mapped slot, 26.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 says no fields are observed, which matches the empty onFieldChange. The casts run in
    // alphabetical order of the id names rather than by slot, and each position must match the
    // parent constructor's parameters. For example, app_lock_check has slot 8, so bindings[8]
    // comes first, and title_back, slot 1, comes last. A view whose class differs from its cast
    // fails here with ClassCastException.
    super(bindingComponent, root, 0
      , (android.widget.CheckBox) bindings[8]
      , (android.widget.CheckBox) bindings[12]
      , (android.widget.CheckBox) bindings[19]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.TextView) bindings[26]
      , (android.widget.FrameLayout) bindings[25]
      , (android.widget.CheckBox) bindings[6]
      , (android.widget.CheckBox) bindings[15]
      , (android.widget.CheckBox) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.FrameLayout) bindings[7]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[23]
      , (android.widget.FrameLayout) bindings[11]
      , (android.widget.FrameLayout) bindings[18]
      , (android.widget.TextView) bindings[10]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TextView) bindings[22]
      , (android.widget.FrameLayout) bindings[14]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.FrameLayout) bindings[20]
      , (android.widget.FrameLayout) bindings[16]
      , (android.widget.TextView) bindings[24]
      , (android.widget.CheckBox) bindings[21]
      , (android.widget.CheckBox) bindings[17]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this instance on the root so a later DataBindingUtil lookup on that view finds it.
    setRootTag(root);
    // Narrows mDirtyFlags from its all-ones start to 0x1 and schedules the first executeBindings
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction until executeBindings runs, because only invalidateAll sets
        // the flags and only executeBindings clears them.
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
    // Reads and clears the flags under the lock invalidateAll takes. A concurrent invalidateAll
    // therefore either lands before the clear and is absorbed by this pass, or lands after it and
    // stays pending.
    synchronized(this) {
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
