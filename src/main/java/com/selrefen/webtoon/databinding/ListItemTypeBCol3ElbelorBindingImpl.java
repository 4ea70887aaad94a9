/*
 * Concrete binding for a layout whose only mapped view is its RelativeLayout root, which
 * mapBindings finds by tag, so no id table exists. Construction hands the root to the parent,
 * clears the adLayout tag, records the binding on the root and requests a first rebind. After
 * that, the dirty bit is set only by invalidateAll and cleared only by executeBindings.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This layout has no variables, so the only dirty bit is the full-bind flag, and executeBindings
 * just clears it.
 */
public class ListItemTypeBCol3ElbelorBindingImpl extends ListItemTypeBCol3ElbelorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no child ids need slots; only the root is mapped.
        sViewsWithIds = null;
    }

    /**
     * All bits are set at first; invalidateAll in the constructor reduces the value to 1.
     */
    private long mDirtyFlags = -1L;

    public ListItemTypeBCol3ElbelorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapped view: the root RelativeLayout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemTypeBCol3ElbelorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is the only view argument, with 0 observed local fields.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            );
        // Clears the adLayout tag before setRootTag stores this binding on the root.
        this.adLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the full-rebind flag, then schedules the pass.
                mDirtyFlags = 1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
