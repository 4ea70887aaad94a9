package com.selrefen.webtoon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.OnBoardingViewPagerAdapter;
import com.selrefen.webtoon.databinding.ActivityOnBoardingBinding;

/**
 * 온보딩 Activity
 */

public class OnBoardingActivity extends BaseActivity {
    private ActivityOnBoardingBinding binding;

    /**
     * launch activity for result
     * @param activity from activity
     * @param requestCode request code
     */
    public static void launchActivityForResult(BaseActivity activity, int requestCode) {
        // Any request code is passed through unchanged.
        activity.launchActivityForResult(new Intent(activity, OnBoardingActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_boarding);

        // 뷰페이저에 어탭터 연결
        binding.viewPager.setAdapter(new OnBoardingViewPagerAdapter(this));
    }

    /**
     * 온보딩 Activity 닫기
     * @param view 온보딩을 닫기 위한 버튼 또는 View
     */
    public void onClick(View view) {
        // Every view wired to this method closes the screen. No result is set, so the caller
        // always sees RESULT_CANCELED.
        finish();
    }
}
