/*
 * Concrete binding for the type-B card. It maps five view slots and keeps two dirty bits: 0x1 when
 * a new cardItem is set and 0x2 for a full invalidation. executeBindings snapshots and clears the
 * bits under the lock, then applies the background and title when either bit is set and the text
 * font only on a full invalidation.
 */
package com.selrefen.webtoon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.HomeListAdapter;
import com.selrefen.webtoon.application.ApplicationModule;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.SubTitleView;

public class ListItemTypeBBindingImpl extends ListItemTypeBBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list and card_more views have ids but no expressions, so they are found through this
        // array at slots 3 and 4; slots 0 to 2 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.card_more, 4);
    }
    @NonNull
    private final TextView mboundView2;

    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public ListItemTypeBBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots mapBindings fills, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemTypeBBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (SubTitleView) bindings[1]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            );
        this.cardTitle.setTag(null);
        this.itemLayout.setTag(null);
        // The text view at slot 2 has no public field; it is kept here only to receive the font.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but executeBindings tests 0x3, so a full invalidation also
                // reapplies the card data.
                mDirtyFlags = 2L;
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
        // 1 is the binding id of cardItem
        if (1 == variableId) {
            setCardItem((DisplayResponse.CardsList) variable);
        }
        else {
            // Any other id returns false, telling the caller this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardItem(@Nullable DisplayResponse.CardsList CardItem) {
        this.mCardItem = CardItem;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a card set before the first pass still gets the font
            // step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setCardItem during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cardItemCardTitle = null;
        DisplayResponse.CardsList cardItem = mCardItem;
        String cardItemCardBgImgUrl = null;
        String cardItemCardBgColor = null;

        // After only setCardItem the flags are 0x1: 0x1 & 0x3 is nonzero, so the card data is
        // applied, while 0x1 & 0x2 is zero, so the font step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null cardItem leaves all three strings null, and they are passed on as null
                // below.
                if (cardItem != null) {
                    // read cardItem.cardTitle
                    cardItemCardTitle = cardItem.getCardTitle();

                    cardItemCardBgImgUrl = cardItem.getCardBgImgUrl();
                    cardItemCardBgColor = cardItem.getCardBgColor();



                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Background and title change together, both keyed to the cardItem and
            // full-invalidation bits.
            HomeListAdapter.setItemBackground(this.itemLayout, cardItemCardBgImgUrl, cardItemCardBgColor);

            this.cardTitle.setText(cardItemCardTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The font depends on no data, so it is set only when the whole binding is
            // invalidated, as after construction.
            ApplicationModule.setFont(this.mboundView2, "medium");
        }
    }
    /* flag mapping
        flag 0 (0x1L): cardItem
        flag 1 (0x2L): null
    flag mapping end*/
}
