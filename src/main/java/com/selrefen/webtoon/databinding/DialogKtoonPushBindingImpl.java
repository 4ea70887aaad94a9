/*
 * Locates the push dialog's thirteen views. The IDs take slots 1 to 13, and mapBindings fills a
 * fourteen-entry array with the root LinearLayout at 0. The private constructor casts each slot
 * and passes it to the base class in alphabetical parameter order. One dirty-flag word under the
 * instance lock is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, which updates no view.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public class DialogKtoonPushBindingImpl extends DialogKtoonPushBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // IDs come in pairs with neighbouring slots, such as image_type_title_area at 1 and
    // image_type_title at 2, or banner_image_layout at 5 and banner_image at 6.
    sViewsWithIds.put(R.id.image_type_title_area, 1);
    sViewsWithIds.put(R.id.image_type_title, 2);
    sViewsWithIds.put(R.id.message_type_title_area, 3);
    sViewsWithIds.put(R.id.message_type_title, 4);
    sViewsWithIds.put(R.id.banner_image_layout, 5);
    sViewsWithIds.put(R.id.banner_image, 6);
    sViewsWithIds.put(R.id.update_layout, 7);
    sViewsWithIds.put(R.id.update_image, 8);
    sViewsWithIds.put(R.id.update_message, 9);
    sViewsWithIds.put(R.id.message_layout, 10);
    sViewsWithIds.put(R.id.message, 11);
    sViewsWithIds.put(R.id.negative, 12);
    sViewsWithIds.put(R.id.positive, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogKtoonPushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 14 is the root plus thirteen ID slots; adding an ID to the table means raising this
    // number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DialogKtoonPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order here is the base class's alphabetical one, so indexes jump: bannerImage is slot 6,
    // message is slot 11 and updateLayout is slot 7.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[6]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.TextView) bindings[11]
      , (android.widget.FrameLayout) bindings[10]
      , (android.widget.TextView) bindings[4]
      , (android.widget.FrameLayout) bindings[3]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[13]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.TextView) bindings[9]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clearing the root tag and then calling setRootTag lets this binding be found from the root
    // view.
    setRootTag(root);
    // Narrows the all-ones starting flags to bit 0 and schedules one rebind.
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
    // Any variable id is accepted and nothing is kept.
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
        dirtyFlags = mDirtyFlags;
        // The swap happens under the lock, so a later invalidateAll re-marks the binding instead
        // of being lost.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
