/*
 * Binds a card made of a title and a non-scrolling grid of works taken from the card's first
 * dataset. setItem sets the title's more image and click from the landing URL, picks 1, 2 or 3
 * columns from the first character of the display type, and rebuilds the grid adapter and spacing
 * on each bind, since a recycled holder still carries the old ones. onClick tells the more button
 * from the title and posts a CardLinkEvent on the default EventBus for either.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.ContentsListAdapter;
import com.selrefen.webtoon.databinding.ListItemTypeBBinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.decoration.GridSpacingItemDecoration;

import de.greenrobot.event.EventBus;

public class ViewHolderTypeB extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ListItemTypeBBinding mBinding;
    private DisplayResponse.CardsList mCardItem;

    public static ViewHolderTypeB getViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_b, parent, false);
        return new ViewHolderTypeB(v);
    }

    private ViewHolderTypeB(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    public ListItemTypeBBinding getBinding() {
        return mBinding;
    }

    public void setItem(final Context context, final DisplayResponse.CardsList cardItem) {

        mCardItem = cardItem;

        // The title shows its more image and takes clicks only when a landing URL exists; the else
        // branch clears both so a recycled holder drops the previous card's state.
        if (!TextUtils.isEmpty(cardItem.getCardLandingUrl())) {
            mBinding.cardTitle.setMoreImage(true);
            mBinding.cardTitle.setOnClickListener(this);
        } else {
            mBinding.cardTitle.setMoreImage(false);
            mBinding.cardTitle.setOnClickListener(null);
        }

        // Display type "1..." gives view type 0 and one column, "2..." gives 1 and two columns,
        // and anything else, null or empty included, gives 2 and three columns; for example "25"
        // yields two columns.
        int viewType = getViewType(cardItem.getCardDisplayType());
        int columnCount = 3;
        if (viewType == 0) {
            columnCount = 1;
        } else if (viewType == 1) {
            columnCount = 2;
        }

        // A missing or empty dataset list, or a count of zero or less, stops here with the title
        // alone: the grid and more button of an earlier bind are cleared.
        if (cardItem.getDatasetList() == null || cardItem.getDatasetList().size() == 0 || cardItem.getDatasetCnt() <= 0) {
            mBinding.list.setAdapter(null);
            mBinding.cardMore.setVisibility(View.GONE);
            mBinding.cardMore.setOnClickListener(null);
            return;
        }
        // Only the first dataset's more URL decides whether the more button shows.
        if (!TextUtils.isEmpty(cardItem.getDatasetList().get(0).getDatasetMoreUrl())) {
            mBinding.cardMore.setVisibility(View.VISIBLE);
            mBinding.cardMore.setOnClickListener(this);
        } else {
            mBinding.cardMore.setVisibility(View.GONE);
        }

        // With works present the grid is rebuilt; a works count of zero or less instead drops any
        // earlier adapter.
        if (mCardItem.getDatasetList().get(0).getWorksCnt() > 0) {
            // Vertical scrolling is turned off so vertical drags go to the outer list instead of
            // this grid.
            GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ContentsListAdapter adapter = new ContentsListAdapter(context, cardItem.getDatasetList().get(0).getWorksList(), viewType);
            mBinding.list.setLayoutManager(layoutManager);
            mBinding.list.setAdapter(adapter);
            mBinding.list.setNestedScrollingEnabled(false);

            // Both spacings are converted from dp to pixels and truncated: at density 3, 1 dp
            // gives 3 px and 0.5 dp gives 1 px. The three-column grid takes the 0.5 dp value.
            int smallSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            int bigSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());

            // Earlier spacing decorations are removed back to front so the remaining indexes stay
            // valid; otherwise every rebind would stack one more spacing on the grid.
            for (int i = mBinding.list.getItemDecorationCount() - 1; i >= 0; i--) {
                if (mBinding.list.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                    mBinding.list.removeItemDecorationAt(i);
                }
            }
            mBinding.list.addItemDecoration(new GridSpacingItemDecoration(columnCount, columnCount == 3 ? bigSpace : smallSpace, false));
        } else {
            mBinding.list.setAdapter(null);
        }
    }

    @Override
    public void onClick(View v) {

        if (mCardItem == null) {
            return;
        }

        // The more button links to the first dataset's more URL with landing type "popup"; any
        // other clicked view, in practice the title, uses the card's own link.
        if (mBinding.cardMore.equals(v)) {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getDatasetList().get(0).getDatasetMoreUrl(), "popup"));
        } else {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getCardLandingUrl(), mCardItem.getCardLandType()));
        }
    }

    /**
     * Only the first character counts, so "1" and "10" both give view type 0.
     */
    private int getViewType(String type) {

        int viewType = -1;

        if (TextUtils.isEmpty(type)) {
            viewType = 2;
        } else {
            switch (type.charAt(0)) {
                case '1':
                    viewType = 0;
                    break;
                case '2':
                    viewType = 1;
                    break;
                default:
                    viewType = 2;
                    break;
            }
        }

        return viewType;
    }
}
