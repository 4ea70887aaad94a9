/*
 * Concrete binding for menu_page. Construction makes one mapBindings pass into a 25-slot array and
 * casts each slot into the parent's field. The root ScrollView is itself a field, so no separate
 * root reference is kept. The layout binds no data: a single dirty flag is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, always under the instance lock.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public class MenuPageBindingImpl extends MenuPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets a fixed slot from 1 to 24; slot 0 is left for the root ScrollView, which
    // mapBindings finds by its layout tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.before_login_layout, 1);
    sViewsWithIds.put(R.id.top_image, 2);
    sViewsWithIds.put(R.id.after_login_layout, 3);
    sViewsWithIds.put(R.id.menu_profile_image, 4);
    sViewsWithIds.put(R.id.menu_name, 5);
    sViewsWithIds.put(R.id.menu_email, 6);
    sViewsWithIds.put(R.id.menu_edit, 7);
    sViewsWithIds.put(R.id.menu_myberry_count, 8);
    sViewsWithIds.put(R.id.menu_berry_charge, 9);
    sViewsWithIds.put(R.id.menu_ticket, 10);
    sViewsWithIds.put(R.id.menu_ticket_name1, 11);
    sViewsWithIds.put(R.id.menu_ticket_name2, 12);
    sViewsWithIds.put(R.id.menu_alarm, 13);
    sViewsWithIds.put(R.id.menu_alarm_count, 14);
    sViewsWithIds.put(R.id.menu_alarm_count_unit, 15);
    sViewsWithIds.put(R.id.menu_ktoon, 16);
    sViewsWithIds.put(R.id.menu_my_ktoon, 17);
    sViewsWithIds.put(R.id.menu_cartoon, 18);
    sViewsWithIds.put(R.id.menu_promotion, 19);
    sViewsWithIds.put(R.id.menu_ktoon_league, 20);
    sViewsWithIds.put(R.id.menu_shop, 21);
    sViewsWithIds.put(R.id.menu_customer_center, 22);
    sViewsWithIds.put(R.id.menu_setting, 23);
    sViewsWithIds.put(R.id.menu_banner, 24);
  }

  public MenuPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 slots are the root plus the 24 id entries above; sIncludes is null, so no included
    // layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private MenuPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow parent field order, not slot order. For example, afterLoginLayout reads
    // slot 3 and beforeLoginLayout slot 1, because after_login_layout maps to 3 and
    // before_login_layout to 1. menuScroll reads slot 0, the root. A wrong index here would only
    // fail at the cast, or silently swap two views of the same type.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.TextView) bindings[14]
      , (android.view.View) bindings[15]
      , (android.widget.ImageView) bindings[24]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[19]
      , (android.widget.ScrollView) bindings[0]
      , (android.widget.TextView) bindings[23]
      , (android.widget.TextView) bindings[21]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.ImageView) bindings[2]
      );
    // menuScroll is the root, so its layout tag is cleared here; setRootTag then records this
    // binding on root.
    this.menuScroll.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with the single flag 0x1 and asks for a rebind.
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
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and zeroes the flags under the lock, so an invalidateAll from another thread is
        // not lost; no view is updated afterwards.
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
