/*
 * Applies a DisplayResponse.CardsList to the list_item_type_d views by setting the card title text
 * and passing the background image URL and colour to HomeListAdapter.setItemBackground.
 * setCardItem sets dirty bit 0x1 and invalidateAll sets 0x2; either one schedules a rebind.
 * executeBindings then takes and clears the bits under a lock. Both bits lead to the same work,
 * since each block tests 0x3. The view pager and page indicator are exposed only as fields and are
 * not touched while binding.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.HomeListAdapter;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.PageIndicatorView;
import com.selrefen.webtoon.view.SubTitleView;
import com.selrefen.webtoon.view.WrapContentHeightViewPager;

public class ListItemTypeDBindingImpl extends ListItemTypeDBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager and indicator are found by id into slots 2 and 3, after the root in slot 0 and
        // the tagged title in slot 1.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.page_indicator, 3);
    }

    public ListItemTypeDBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root, the title, the pager and the indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemTypeDBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SubTitleView) bindings[1]
            , (LinearLayout) bindings[0]
            , (PageIndicatorView) bindings[3]
            , (WrapContentHeightViewPager) bindings[2]
            );
        // Only the two views found by binding tag have their tags cleared; the pager and indicator
        // keep theirs.
        this.cardTitle.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones initial value and any pending 0x1; since
                // every block tests 0x3, the result is the same full rebind.
                mDirtyFlags = 0x2L;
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
        // Accepts only id 1, the CardItem variable. Other ids return false, and a non-null value
        // of another type fails the cast.
        boolean variableSet = true;
        // variable id of CardItem
        if (1 == variableId) {
            setCardItem((DisplayResponse.CardsList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardItem(@Nullable DisplayResponse.CardsList CardItem) {
        // Null is allowed: executeBindings then sets a null title and passes a null URL and colour
        // to setItemBackground.
        this.mCardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside a set CardsList reach the views
        // only after setCardItem runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setter that runs during binding set new bits and
            // schedule its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardItemCardTitle = null;
        java.lang.String cardItemCardBgImgUrl = null;
        java.lang.String cardItemCardBgColor = null;
        // Reads the item once, so a single pass uses a single item.
        DisplayResponse.CardsList cardItem = mCardItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (cardItem != null) {
                    // read cardItem.cardTitle
                    cardItemCardTitle = cardItem.getCardTitle();
                    // read cardItem.cardBgImgUrl
                    cardItemCardBgImgUrl = cardItem.getCardBgImgUrl();
                    // read cardItem.cardBgColor
                    cardItemCardBgColor = cardItem.getCardBgColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardTitle.setText(cardItemCardTitle);
            HomeListAdapter.setItemBackground(this.itemLayout, cardItemCardBgImgUrl, cardItemCardBgColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): CardItem
        flag 1 (0x2L): null
    flag mapping end*/
}
