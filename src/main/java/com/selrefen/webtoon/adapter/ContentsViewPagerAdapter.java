/*
 * Builds one ViewPager page per dataset, each holding a non-scrolling list of that dataset's works
 * rendered by ContentsListAdapter with the same type number. instantiateItem inflates a page and
 * binds it to the shared mBinding field, and the helpers requestImage and setTagList then fill in
 * that most recently bound page, so they are only valid right after the binding step. Tag and more
 * buttons send clicks back here, where they become CardLinkEvent posts on the default EventBus.
 * Returning POSITION_NONE makes the pager rebuild every page when it is notified of a change.
 */
package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ListItemViewpagerBinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.decoration.GridSpacingItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContentsViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context mContext;
    private List<DisplayResponse.DatasetList> mDatasetList;
    /**
     * Binding of the page most recently built by instantiateItem; it is replaced on each call, so
     * it does not follow the page currently on screen.
     */
    private ListItemViewpagerBinding mBinding;
    private LayoutInflater mLayoutInflater;
    private int mViewType;
    /**
     * One dp in pixels, truncated to int: at density 2.0 it is 2, at 1.5 it is 1.
     */
    private final int pxOfdp1;

    public ContentsViewPagerAdapter(Context context, List<DisplayResponse.DatasetList> items, int type) {
        mContext = context;
        // The items are copied into a list owned by the adapter, so later changes to the caller's
        // list do not reach the pager.
        mDatasetList = new ArrayList<>();
        mDatasetList.addAll(items);

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewType = type;
        
        pxOfdp1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, mContext.getResources().getDisplayMetrics());

    }

    private void requestImage(String url) {
        // Both listener callbacks return false, which lets Glide carry on with its normal handling
        // of setting the image or the error drawable.
        Glide.with(mContext).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean
                            isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mBinding.image);
    }

    private void setTagList(List<String> tagsList) {
        // Five fixed tag views, so tags past the fifth are dropped; views with no matching tag
        // keep the visibility the layout gives them.
        TextView[] tagTextArray = new TextView[]{mBinding.tag1, mBinding.tag2, mBinding.tag3, mBinding.tag4, mBinding.tag5};

        if (tagsList != null) {
            // only as many tags as there are tag views
            int size = Math.min(tagsList.size(), tagTextArray.length);

            for (int i = 0; i < size; i++) {
                tagTextArray[i].setText("#" + tagsList.get(i));
                tagTextArray[i].setVisibility(View.VISIBLE);
                tagTextArray[i].setOnClickListener(this);
                // The raw tag text, without the leading #, is stored on the view; onClick posts it
                // as the link of a tag event.
                tagTextArray[i].setTag(tagsList.get(i));
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_viewpager, container, false);
        // Points mBinding at this page before any helper touches it; calling requestImage or
        // setTagList before this line would write into a previous page.
        mBinding = DataBindingUtil.bind(itemView);

        if (mDatasetList == null || mDatasetList.isEmpty()) {
            return itemView;
        }

        // types 3 and 4 (C basic / C wide) have no banner image area
        if (mViewType == 3 || mViewType == 4) {
            mBinding.imageArea.setVisibility(View.GONE);
            mBinding.image.setVisibility(View.GONE);
        } else {
            mBinding.imageArea.setVisibility(View.VISIBLE);
            mBinding.image.setVisibility(View.VISIBLE);

            requestImage(mDatasetList.get(position).getDatasetBannerImgUrl());

            setTagList(mDatasetList.get(position).getDatasetTagsList());
        }

        // The same type number drives the inner adapter, whose TYPE_C_BASIC and TYPE_C_WIDE
        // constants are the 3 and 4 tested above.
        ContentsListAdapter listAdapter = new ContentsListAdapter(mContext, mDatasetList.get(position).getWorksList(), mViewType);
        // Vertical scrolling is disabled here, and nested scrolling below, so the inner list does
        // not scroll on its own inside the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mBinding.list.setLayoutManager(layoutManager);
        mBinding.list.setAdapter(listAdapter);
        mBinding.list.setNestedScrollingEnabled(false);
        // Each page inflates a fresh list, so this decoration is added once per list rather than
        // piling up across pages.
        mBinding.list.addItemDecoration(new GridSpacingItemDecoration(1, pxOfdp1, false));

        listAdapter.notifyDataSetChanged();

        // The more button shows only when the dataset has a non-empty more URL; its tag is the
        // page position, which onClick uses to look that URL up again.
        mBinding.cardMore.setVisibility(TextUtils.isEmpty(mDatasetList.get(position).getDatasetMoreUrl()) ? View.GONE : View.VISIBLE);
        mBinding.cardMore.setOnClickListener(this);
        mBinding.cardMore.setTag(position);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return (mDatasetList != null) ? mDatasetList.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the test.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so notifyDataSetChanged destroys and re-instantiates
        // all pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_1:
            case R.id.tag_2:
            case R.id.tag_3:
            case R.id.tag_4:
            case R.id.tag_5:
                String link = (String) v.getTag();
                CardLinkEvent event = new CardLinkEvent(link, "tag");
                EventBus.getDefault().post(event);
                break;
            case R.id.card_more:
                if (mDatasetList != null) {
                    // Position stored by instantiateItem; the URL is read from the adapter's
                    // copied list at click time and posted as a popup event.
                    int position = (int) v.getTag();
                    String url = mDatasetList.get(position).getDatasetMoreUrl();
                    CardLinkEvent card = new CardLinkEvent(url, "popup");
                    EventBus.getDefault().post(card);
                }
                break;

            default:
                break;
        }
    }
}
