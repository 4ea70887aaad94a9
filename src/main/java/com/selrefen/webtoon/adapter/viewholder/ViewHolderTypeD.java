/*
 * Binds a card of paged content into one RecyclerView row: a title that links out when the card
 * has a landing URL, a ViewPager of the card's datasets with a matching dot indicator, and a
 * page-change listener. The constructor turns fixed dp sizes into pixels once, and setItem uses
 * them to give the pager a fixed height from the first page's work count. setItem stores the card
 * that onClick later reads, so a click posts a CardLinkEvent on the default EventBus only after a
 * bind.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.adapter.ContentsViewPagerAdapter;
import com.selrefen.webtoon.databinding.ListItemTypeDBinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;

import de.greenrobot.event.EventBus;

public class ViewHolderTypeD extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private ListItemTypeDBinding mBinding;
    private final int mItemHeight;
    private final int mSpaceHeight;
    private final int mMoreHeight;
    private final int mTopImageHeight;
    private DisplayResponse.CardsList mCardItem;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public ViewHolderTypeD(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        // applyDimension scales dp by the display density and the cast drops any fraction; at
        // density 2.0 these give 154px, 2px, 106px and 402px.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77, itemView.getResources().getDisplayMetrics());
        mSpaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, itemView.getResources().getDisplayMetrics());
        mMoreHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, itemView.getResources().getDisplayMetrics());
        mTopImageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 201, itemView.getResources().getDisplayMetrics());
    }

    public ListItemTypeDBinding getBinding() {
        return mBinding;
    }

    public void setItem(final Context context, DisplayResponse.CardsList cardItem) {

        mCardItem = cardItem;

        // TextUtils.isEmpty treats null as empty, so a card with no URL loses the more image and
        // the click listener, which keeps a recycled holder from linking to an earlier card.
        if (!TextUtils.isEmpty(cardItem.getCardLandingUrl())) {
            mBinding.cardTitle.setMoreImage(true);
            mBinding.cardTitle.setOnClickListener(this);
        } else {
            mBinding.cardTitle.setMoreImage(false);
            mBinding.cardTitle.setOnClickListener(null);

        }

        // With an empty or null dataset list the pager drops the pages, height and dots of an
        // earlier bind, and the card shows its title alone.
        if (cardItem.getDatasetList() == null || cardItem.getDatasetList().size() == 0) {
            mBinding.viewPager.setAdapter(null);
            mBinding.viewPager.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mBinding.pageIndicator.addPageIndicator(mBinding.viewPager, 0);
            return;
        }

        // Pages are built only when the reported count is positive, but the adapter and the dots
        // take their size from the list itself, not from this count.
        if (cardItem.getDatasetCnt() > 0) {

            ContentsViewPagerAdapter adapter = new ContentsViewPagerAdapter(context, cardItem.getDatasetList(), 5);
            mBinding.viewPager.setAdapter(adapter);
            mBinding.pageIndicator.addPageIndicator(mBinding.viewPager, cardItem.getDatasetList().size());

            // Size the pager to hold the first page's items plus the top image and the "more" row
            int listCnt = cardItem.getDatasetList().get(0).getWorksCnt();
            if (listCnt > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With the density 2.0 sizes and three works: 154*3 + 2*2 + 106 + 402 = 974px.
                // Only the first page's count is used, so the pager keeps this one height for all
                // pages; when the count is zero or less the earlier height stays.
                params.height = (mItemHeight * listCnt) + (mSpaceHeight * (listCnt -1)) + mMoreHeight + mTopImageHeight;
                mBinding.viewPager.setLayoutParams(params);
            }

            // Taking off the listener of an earlier bind before adding the new one keeps rebinds
            // from stacking listeners on the same pager; on the first bind the field is still
            // null.
            mBinding.viewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mBinding.viewPager.addOnPageChangeListener(mPageChangeListener);
        }
    }

    @Override
    public void onClick(View v) {
        // mCardItem stays null until setItem runs, so a click before any bind posts nothing.
        if (mCardItem != null) {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getCardLandingUrl(), mCardItem.getCardLandType()));
        }
    }
}
