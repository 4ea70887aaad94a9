/*
 * Builds the activity_crop binding from an inflated tree. The static table gives each of the
 * twelve views with ids a slot, and mapBindings fills a 13-slot array with the root in slot 0. The
 * private constructor then passes those slots to the parent in its parameter order. The binding is
 * stored on the root and marked dirty, and the resulting rebind only clears the flag.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * activity_crop declares no variables and binds no expressions, so there is nothing to execute.
 */
public class ActivityCropBindingImpl extends ActivityCropBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers here must match the indices the constructor reads: crop_after_layout is put at
    // 4, and bindings[4] becomes cropAfterLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.crop_before_title_back, 1);
    sViewsWithIds.put(R.id.crop_before_title_right_next, 2);
    sViewsWithIds.put(R.id.crop_image, 3);
    sViewsWithIds.put(R.id.crop_after_layout, 4);
    sViewsWithIds.put(R.id.crop_after_title_back, 5);
    sViewsWithIds.put(R.id.crop_after_title_right_close, 6);
    sViewsWithIds.put(R.id.croped_image, 7);
    sViewsWithIds.put(R.id.share_facebook, 8);
    sViewsWithIds.put(R.id.share_twitter, 9);
    sViewsWithIds.put(R.id.share_kakaotalk, 10);
    sViewsWithIds.put(R.id.share_line, 11);
    sViewsWithIds.put(R.id.share_more, 12);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the twelve mapped ids plus slot 0 for the root FrameLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields; the slots are then reordered to the parent's alphabetical
    // parameters, so shareTwitter, in slot 9, comes last.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (com.edmodo.cropper.CropImageView) bindings[3]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[9]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the plain tag the root carried for mapBindings; setRootTag then keeps the binding on
    // the root under its own key, where DataBindingUtil.getBinding can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // By now the field initializer has set mDirtyFlags to all ones; invalidateAll narrows it to
    // 0x1 and schedules the first rebind.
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
