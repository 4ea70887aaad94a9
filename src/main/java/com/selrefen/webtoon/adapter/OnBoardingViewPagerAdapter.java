/*
 * Feeds the onboarding view pager one page per entry of PAGE_IMAGES, each inflated from
 * item_on_boarding and showing that entry's image. getCount is the array's length, so adding a
 * drawable to the array adds a page in that order.
 */
package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ItemOnBoardingBinding;

/**
 * Onboarding pages, one image each, in this order.
 */
public class OnBoardingViewPagerAdapter extends PagerAdapter {
    /**
     * Position n shows PAGE_IMAGES[n], so with three entries the positions are 0 to 2.
     */
    private static final int[] PAGE_IMAGES = {
            R.drawable.on_boarding_1,
            R.drawable.on_boarding_2,
            R.drawable.on_boarding_3
    };

    private LayoutInflater mLayoutInflater;

    public OnBoardingViewPagerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_on_boarding, container, false);
        ItemOnBoardingBinding binding = DataBindingUtil.bind(itemView);
        binding.image.setImageResource(PAGE_IMAGES[position]);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The inflated view is its own key object, so the view the pager drops is the one removed
        // here, and isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return PAGE_IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
