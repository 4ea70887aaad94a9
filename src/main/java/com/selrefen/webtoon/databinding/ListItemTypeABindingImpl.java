/*
 * Concrete binding for a list item whose root is a LinearLayout and whose one mapped child is an
 * ImageView found through sViewsWithIds at slot 1. The constructor passes both views to the
 * parent, clears a tag, stores the binding on the root and calls invalidateAll. After
 * construction, only invalidateAll sets the dirty bit and only executeBindings clears it.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * This layout has no variables: the banner image is found by its id, and executeBindings only
 * clears the full-bind flag.
 */
public class ListItemTypeABindingImpl extends ListItemTypeABinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * card_banner_image goes to index 1; the root is found by its tag and takes index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_banner_image, 1);
    }

    /**
     * -1 has every bit set, so the binding reads as pending until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ListItemTypeABindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root itemLayout, 1 cardBannerImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemTypeABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image from slot 1 comes first and the root from slot 0 second, following the
        // parent's parameter order; the 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the mapping tag on itemLayout before setRootTag records this binding on the root.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, because nothing outside invalidateAll
        // sets a bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id yields true and the value is not stored anywhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock invalidateAll uses. An invalidateAll that lands before
        // this is cleared here; one that lands after sets the bit again and schedules another
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
