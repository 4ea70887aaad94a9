/*
 * Concrete binding for list_item_viewpager. The public constructor walks the inflated tree once
 * with mapBindings and places each view in a ten-slot array. The private constructor then casts
 * those slots into the parent's view fields. Nothing in the layout is bound to data, so the
 * rebinding cycle tracks a single dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public class ListItemViewpagerBindingImpl extends ListItemViewpagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is left for the root
    // LinearLayout, which mapBindings finds by its tag rather than by an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_area, 1);
    sViewsWithIds.put(R.id.image, 2);
    sViewsWithIds.put(R.id.tag_1, 3);
    sViewsWithIds.put(R.id.tag_2, 4);
    sViewsWithIds.put(R.id.tag_3, 5);
    sViewsWithIds.put(R.id.tag_4, 6);
    sViewsWithIds.put(R.id.tag_5, 7);
    sViewsWithIds.put(R.id.list, 8);
    sViewsWithIds.put(R.id.card_more, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ListItemViewpagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 10 is one root slot plus the nine id entries above; sIncludes is null, so no included
    // layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ListItemViewpagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's field order, not slot order: cardMore comes first but reads
    // slot 9, because card_more is mapped to 9.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[9]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag so the tree is not mapped again; setRootTag then records this
    // binding on root for later lookups.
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
    // Returns true for every id without keeping the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and resets the flags under the same lock as invalidateAll, so a request made on
        // another thread is not lost; no view is touched afterwards.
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
