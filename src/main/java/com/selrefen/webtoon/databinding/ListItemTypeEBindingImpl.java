/*
 * Binds the list_item_type_e layout, whose only binding work is choosing fonts for its two text
 * views. invalidateAll sets dirty bit 0x1 and asks for a rebind. executeBindings then clears the
 * bit under a lock and passes the style name "light" to ApplicationModule.setFont for notiHead and
 * notiText. Nothing else sets the bit, so the fonts are applied on construction and again only
 * after invalidateAll.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemTypeEBindingImpl extends ListItemTypeEBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all three are found by binding tag, in slots 0 to 2.
        sViewsWithIds = null;
    }

    public ListItemTypeEBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemTypeEBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cardNotiLayout.setTag(null);
        this.notiHead.setTag(null);
        this.notiText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x1 and schedules the pass that sets the
        // fonts.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets an invalidateAll during binding set a new bit and
            // schedule its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.selrefen.webtoon.application.ApplicationModule.setFont(this.notiHead, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.notiText, "light");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
