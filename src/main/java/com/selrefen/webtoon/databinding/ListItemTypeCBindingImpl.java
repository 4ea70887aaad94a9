/*
 * Binds a card item to the card row. setCardItem stores the card, sets bit 0x1 and asks for a
 * rebind. executeBindings then takes and clears the bits under the lock and reads the title,
 * background color and background image URL from the card. It sets the title text and passes both
 * background values to HomeListAdapter.setItemBackground. The constructor's invalidateAll sets bit
 * 0x2, which the 0x3 mask also covers, so the first pass applies the card, or nulls if no card is
 * set yet.
 */
package com.selrefen.webtoon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public class ListItemTypeCBindingImpl extends ListItemTypeCBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Tab strip, spacer and pager take part in no expression here and are looked up by
        // resource id into slots 2, 3 and 4. Slots 0 and 1 hold the root layout and the card
        // title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.list_top_space, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public ListItemTypeCBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemTypeCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.selrefen.webtoon.view.SubTitleView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.legacy.widget.Space) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.selrefen.webtoon.view.WrapContentHeightViewPager) bindings[4]
            );
        // Only the two views that receive data have their tags reset.
        this.cardTitle.setTag(null);
        this.itemLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on that view can find it.
        setRootTag(root);
        // Forces the first pass to run even though no card has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation; it lies inside the 0x3 mask that guards
                // all the work in executeBindings.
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
        boolean variableSet = true;
        // Id 1 is cardItem. Other ids return false, and a value of the wrong type throws
        // ClassCastException.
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
        this.mCardItem = CardItem;
        synchronized(this) {
            // Set under the lock so the bit is not lost if executeBindings is clearing mDirtyFlags
            // at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear in one locked step, so a setter that runs during the pass leaves bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardItemCardTitle = null;
        java.lang.String cardItemCardBgColor = null;
        java.lang.String cardItemCardBgImgUrl = null;
        com.selrefen.webtoon.model.DisplayResponse.CardsList cardItemCardTitleCardBgImgUrlCardBgColor = mCardItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null card, all three strings stay null. The title is cleared and
                // setItemBackground receives null for both URL and color.
                if (cardItemCardTitleCardBgImgUrlCardBgColor != null) {
                    // read cardItem.cardTitle
                    cardItemCardTitle = cardItemCardTitleCardBgImgUrlCardBgColor.getCardTitle();
                    // read cardItem.cardBgColor
                    cardItemCardBgColor = cardItemCardTitleCardBgImgUrlCardBgColor.getCardBgColor();
                    // read cardItem.cardBgImgUrl
                    cardItemCardBgImgUrl = cardItemCardTitleCardBgImgUrlCardBgColor.getCardBgImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardTitle.setText(cardItemCardTitle);
            // The image URL is passed before the color.
            com.selrefen.webtoon.adapter.HomeListAdapter.setItemBackground(this.itemLayout, cardItemCardBgImgUrl, cardItemCardBgColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardItem
        flag 1 (0x2L): null
    flag mapping end*/
}
