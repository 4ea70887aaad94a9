/*
 * Builds the activity_lock binding. The static table places its ten views with ids in slots 1 to
 * 10, and mapBindings fills an 11-slot array with the root LinearLayout in slot 0. The constructor
 * hands the slots to the parent in field order. The binding is then stored on the root and marked
 * dirty; because the layout has no expressions, a rebind only clears the flag.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * activity_lock declares no variables and binds no expressions, so there is nothing to execute.
 */
public class ActivityLockBindingImpl extends ActivityLockBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // close takes slot 1 and back slot 10, so the parent's first parameter, back, reads
    // bindings[10].
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.base_layout, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.input_1, 4);
    sViewsWithIds.put(R.id.input_2, 5);
    sViewsWithIds.put(R.id.input_3, 6);
    sViewsWithIds.put(R.id.input_4, 7);
    sViewsWithIds.put(R.id.bottom_message, 8);
    sViewsWithIds.put(R.id.fail_message, 9);
    sViewsWithIds.put(R.id.back, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the ten mapped ids plus the root's slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The four CheckBoxes come from consecutive slots 4 to 7, in the same order as input1 to
    // input4.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[10]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[9]
      , (android.widget.CheckBox) bindings[4]
      , (android.widget.CheckBox) bindings[5]
      , (android.widget.CheckBox) bindings[6]
      , (android.widget.CheckBox) bindings[7]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the plain tag the root carried for mapBindings before setRootTag stores the binding
    // on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
        dirtyFlags = mDirtyFlags;
        // After this clear, hasPendingBindings returns false until invalidateAll runs again.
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
