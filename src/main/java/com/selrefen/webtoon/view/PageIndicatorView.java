/*
 * Shows one radio dot per ViewPager page and keeps the checked dot matching the selected page.
 * addPageIndicator moves its page listener onto the given pager and then rebuilds the dots with
 * ids 0 to size - 1. The listener uses those ids to find the dot for a page position, and the
 * first dot starts checked. The dots are disabled and unfocusable, so they only follow the pager
 * and cannot be tapped.
 */
package com.selrefen.webtoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ViewPageIndicatorBinding;

public class PageIndicatorView extends LinearLayout {
    Context mContext;
    ViewPageIndicatorBinding mBinding;
    ViewPager.OnPageChangeListener mPageChangeListener;
    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_page_indicator, PageIndicatorView.this,true);
    }

    public void addPageIndicator(final ViewPager pagerView, int size) {
        // Removes the listener from an earlier call, so calling this again does not stack
        // listeners on the pager.
        pagerView.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Works only because each dot's id equals its index. A position with no dot, such
                // as one at or above size, returns null and leaves the dots unchanged.
                RadioButton indicator = mBinding.pagenation.findViewById(position);
                if (indicator != null){
                    indicator.setChecked(true);
                }
            }
        };
        pagerView.addOnPageChangeListener(mPageChangeListener);

        // Clears the dots from a previous call before adding size new ones.
        mBinding.pagenation.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // The id is the page index, which onPageSelected relies on to find the dot.
            radioButton.setId(i);
            radioButton.setEnabled(false);
            radioButton.setFocusable(false);
            radioButton.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_page_indicator));

            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // 레이아웃 세팅
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            mBinding.pagenation.addView(radioButton, params);
        }
        mBinding.pagenation.requestLayout();
    }
}
