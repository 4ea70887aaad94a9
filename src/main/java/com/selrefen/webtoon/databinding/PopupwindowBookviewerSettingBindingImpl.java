/*
 * Concrete binding for popupwindow_bookviewer_setting. Construction makes one mapBindings pass
 * over the tree into a 15-slot array and casts each slot into the parent's fields. The root
 * LinearLayout is itself the settingLayout field, so no separate root reference is kept. No data
 * is bound: one dirty flag is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings under the instance lock.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public class PopupwindowBookviewerSettingBindingImpl extends PopupwindowBookviewerSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 14 follow the controls from the colour buttons down to save; slot 0 is the root,
    // which mapBindings finds by its layout tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backgroundColorType1, 1);
    sViewsWithIds.put(R.id.backgroundColorType2, 2);
    sViewsWithIds.put(R.id.backgroundColorType3, 3);
    sViewsWithIds.put(R.id.fontType1, 4);
    sViewsWithIds.put(R.id.fontType2, 5);
    sViewsWithIds.put(R.id.fontType3, 6);
    sViewsWithIds.put(R.id.fontType4, 7);
    sViewsWithIds.put(R.id.textSizeReduce, 8);
    sViewsWithIds.put(R.id.textSize, 9);
    sViewsWithIds.put(R.id.textSizeExpand, 10);
    sViewsWithIds.put(R.id.lineSpaceReduce, 11);
    sViewsWithIds.put(R.id.lineSpace, 12);
    sViewsWithIds.put(R.id.lineSpaceExpand, 13);
    sViewsWithIds.put(R.id.save, 14);
  }

  public PopupwindowBookviewerSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots are the root plus the 14 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private PopupwindowBookviewerSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow field order: lineSpace reads slot 12 and lineSpaceExpand slot 13, while
    // textSizeReduce, last in the list, reads slot 8. settingLayout takes slot 0, the root.
    super(bindingComponent, root, 0
      , (android.widget.RadioButton) bindings[1]
      , (android.widget.RadioButton) bindings[2]
      , (android.widget.RadioButton) bindings[3]
      , (android.widget.RadioButton) bindings[4]
      , (android.widget.RadioButton) bindings[5]
      , (android.widget.RadioButton) bindings[6]
      , (android.widget.RadioButton) bindings[7]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[14]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[8]
      );
    // settingLayout is the root, so its layout tag is cleared here; setRootTag then records this
    // binding on root.
    this.settingLayout.setTag(null);
    setRootTag(root);
    // Sets the single flag 0x1 and requests a pass.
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
    // Returns true for every id without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and zeroes the flags under the lock so a concurrent invalidateAll is not lost; no
        // view is updated afterwards.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
