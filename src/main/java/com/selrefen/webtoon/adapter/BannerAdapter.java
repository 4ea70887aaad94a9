/*
 * Feeds a view pager with banner pages inflated from item_banner. Each page takes its banner's
 * background colour when that parses, loads its image through Glide, and carries the banner as its
 * tag so the shared click listener can tell which one was tapped. setItems replaces the list, and
 * because getItemPosition answers POSITION_NONE, the pager then destroys and rebuilds every page
 * instead of keeping stale ones.
 */
package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ItemBannerBinding;
import com.selrefen.webtoon.model.BannerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per banner: its image on its background colour. A tap goes to the click listener with
 * the banner (BannerResponse.BannersList) as the view's tag.
 */
public class BannerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * setItems copies the caller's banners into this list, so later changes to the caller's list
     * show only after the next setItems call.
     */
    private List<BannerResponse.BannersList> mBannerList = new ArrayList<>();
    /**
     * instantiateItem attaches the listener held at that moment, so a new listener reaches only
     * pages built after it is set.
     */
    private View.OnClickListener mClickListener;

    public BannerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the banners and redraws the pages; null clears them.
     */
    public void setItems(List<BannerResponse.BannersList> banners) {
        mBannerList.clear();
        if (banners != null) {
            mBannerList.addAll(banners);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_banner, container, false);
        ItemBannerBinding binding = DataBindingUtil.bind(itemView);
        BannerResponse.BannersList banner = mBannerList.get(position);

        // An empty or null colour is skipped. Color.parseColor throws IllegalArgumentException for
        // a string it does not know, and the catch below keeps that from ending the page's
        // creation.
        if (!TextUtils.isEmpty(banner.getBannerColor())) {
            try {
                itemView.setBackgroundColor(Color.parseColor(banner.getBannerColor()));
            } catch (IllegalArgumentException e) {
                // A colour the parser does not know leaves the default background.
            }
        }
        Glide.with(mContext).load(banner.getBannerImgUrl()).into(binding.image);

        itemView.setTag(banner);
        itemView.setOnClickListener(mClickListener);

        // The page must be added to the container here. The returned view is the key object that
        // isViewFromObject and destroyItem get back.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after setItems.
        return POSITION_NONE;
    }
}
