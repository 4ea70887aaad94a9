/*
 * Concrete binding for activity_book_viewer. Its constructor maps the inflated view tree into a
 * 23-slot array, casts the slots into the parent's view fields and registers the included
 * settings-popup binding. The first executeBindings after invalidateAll sets fonts on the text
 * views through ApplicationModule.setFont. The layout has no variables, so a later pass triggered
 * only by a popup change just forwards to the nested popup binding. Dirty flags guarded by
 * synchronized(this) record whether the font pass or the popup needs rebinding.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.BR;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.ApplicationModule;

public class ActivityBookViewerBindingImpl extends ActivityBookViewerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 23 slots are indices 0 to 8 for the root, the tagged text views and the include, and 9
    // to 22 for the views listed in sViewsWithIds.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    // Attaches the include at slot 8 under the root at index 0, so mapBindings builds a
    // PopupwindowBookviewerSettingBinding in that slot instead of a plain View.
    sIncludes.setIncludes(0, 
        new String[] {"popupwindow_bookviewer_setting"},
        new int[] {8},
        new int[] {R.layout.popupwindow_bookviewer_setting});
    // Maps each view id to its slot in the bindings array that the constructor reads by fixed
    // index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentLayout, 9);
    sViewsWithIds.put(R.id.titleLayout, 10);
    sViewsWithIds.put(R.id.back, 11);
    sViewsWithIds.put(R.id.setting, 12);
    sViewsWithIds.put(R.id.more, 13);
    sViewsWithIds.put(R.id.bottomLayout, 14);
    sViewsWithIds.put(R.id.star, 15);
    sViewsWithIds.put(R.id.comment, 16);
    sViewsWithIds.put(R.id.prev, 17);
    sViewsWithIds.put(R.id.index, 18);
    sViewsWithIds.put(R.id.next, 19);
    sViewsWithIds.put(R.id.seekBar, 20);
    sViewsWithIds.put(R.id.contentsList_area, 21);
    sViewsWithIds.put(R.id.contentsList, 22);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView6;

  public ActivityBookViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills the array, and the private constructor then casts each
    // slot by its fixed index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ActivityBookViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, whose single field 0 is settingPopup and matches case 0 in
    // onFieldChange. Slot 6 is not passed to the parent and is kept only in the private
    // mboundView6.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[11]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[14]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.TextView) bindings[3]
      , (android.widget.RelativeLayout) bindings[9]
      , (androidx.recyclerview.widget.RecyclerView) bindings[22]
      , (android.widget.RelativeLayout) bindings[21]
      , (android.widget.TextView) bindings[5]
      , (android.widget.LinearLayout) bindings[18]
      , (android.widget.TextView) bindings[4]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.ImageView) bindings[17]
      , (android.widget.SeekBar) bindings[20]
      , (android.widget.CheckBox) bindings[12]
      , (com.selrefen.webtoon.databinding.PopupwindowBookviewerSettingBinding) bindings[8]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.TextView) bindings[7]
      );
    // Clears the binding tags on the tagged views now that they have been located.
    this.baseLayout.setTag(null);
    this.commentCount.setTag(null);
    this.currentPage.setTag(null);
    this.indexName.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setContainedBinding(this.settingPopup);
    this.starCount.setTag(null);
    this.title.setTag(null);
    this.totalPage.setTag(null);
    // Tags root with this binding so that later DataBindingUtil lookups on the root view return
    // this binding.
    setRootTag(root);
    // Sets flag 0x2 so the first executeBindings applies the fonts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites rather than ORs, leaving only flag 0x2 and dropping a pending 0x1,
        // because the popup is invalidated directly on the next line.
        mDirtyFlags = 0x2L;
    }
    settingPopup.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work in either this binding or the popup binding counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (settingPopup.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is ignored and still reported as handled by
    // returning true.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is forwarded so the popup binding shares this binding's lifecycle owner.
    settingPopup.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is settingPopup, the only observed field; any other id returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeSettingPopup((com.selrefen.webtoon.databinding.PopupwindowBookviewerSettingBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSettingPopup(com.selrefen.webtoon.databinding.PopupwindowBookviewerSettingBinding SettingPopup, int fieldId) {
    switch (fieldId) {
      // A whole-object change of the popup sets flag 0x1 and returns true to request a rebind;
      // other field ids return false and are ignored.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and cleared under the lock, so changes that arrive during binding set
        // new flags for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // For example, after invalidateAll the flags are 0x2, so the fonts are set; a popup-only
    // change leaves 0x1, which skips the fonts and goes straight to executeBindingsOn.
    if ((dirtyFlags & 0x2L) != 0) {
      ApplicationModule.setFont(this.commentCount, "light");
      ApplicationModule.setFont(this.currentPage, "medium");
      ApplicationModule.setFont(this.indexName, "light");
      ApplicationModule.setFont(this.mboundView6, "medium");
      ApplicationModule.setFont(this.starCount, "light");
      ApplicationModule.setFont(this.title, "light");
      ApplicationModule.setFont(this.totalPage, "medium");
    }
    // This runs on every pass, whatever the flags, so the popup binding executes its bindings
    // whenever this one does.
    executeBindingsOn(settingPopup);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): SettingPopup
      flag 1 (0x2L): null
    flag mapping end*/
}
