package com.selrefen.webtoon.util;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.adapter.BannerAdapter;
import com.selrefen.webtoon.model.BannerResponse;

import java.util.List;

/**
 * 홈화면 배너를 설정할때 사용하는 유틸
 */

public class BannerUtil {

    private Context mContext;

    /**
     * The context is kept for the adapter created in initializeView.
     */
    public BannerUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * banner 의 view 초기 설정 (adapter 설정)
     *
     * @param viewPager
     */
    public void initializeView(ViewPager viewPager) {
        // setItems and setTouchListener cast the adapter to BannerAdapter, so this must run first
        // on the same ViewPager.
        viewPager.setAdapter(new BannerAdapter(mContext));
    }

    /**
     * adapter 의 item 셋팅
     *
     * @param banners
     */
    public void setItems(ViewPager viewPager, List<BannerResponse.BannersList> banners) {
        ((BannerAdapter) viewPager.getAdapter()).setItems(banners);
    }

    /**
     * viewPager 의 각 아이템 click listener 설정
     * @param viewPager
     * @param mItemClickListener
     */
    public void setTouchListener(ViewPager viewPager, View.OnClickListener mItemClickListener) {
        ((BannerAdapter) viewPager.getAdapter()).setClickListener(mItemClickListener);
    }
}
