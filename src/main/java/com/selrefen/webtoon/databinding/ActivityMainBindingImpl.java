/*
 * Builds the activity_main binding. The static table places its eight views with ids in slots 1 to
 * 8, and mapBindings fills a nine-slot array with the root ConstraintLayout in slot 0. The
 * constructor hands the slots to the parent in field order. The binding is then stored on the root
 * and marked dirty; a rebind only clears the flag because nothing is bound by expression.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * activity_main declares no variables and binds no expressions, so there is nothing to execute.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indices the constructor reads: bottom_tab_navigation is 8
    // and becomes the parent's first view argument.
    sViewsWithIds.put(R.id.main_viewpager, 1);
    sViewsWithIds.put(R.id.title_bg_layout, 2);
    sViewsWithIds.put(R.id.title_logo, 3);
    sViewsWithIds.put(R.id.title_adult, 4);
    sViewsWithIds.put(R.id.title_berry, 5);
    sViewsWithIds.put(R.id.title_search, 6);
    sViewsWithIds.put(R.id.title_area_group, 7);
    sViewsWithIds.put(R.id.bottom_tab_navigation, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the eight mapped ids plus the root's slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[8]
      , (androidx.viewpager2.widget.ViewPager2) bindings[1]
      , (android.widget.CheckBox) bindings[4]
      , (androidx.constraintlayout.widget.Group) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.view.View) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[6]
      );
    // The cast fails at construction if the layout's root stops being a ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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

  /**
   * Returns true for every id and stores nothing, so setting a variable changes no view.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The empty switch matches no id, so the result is false and the base class schedules no
    // rebind from a field change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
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
