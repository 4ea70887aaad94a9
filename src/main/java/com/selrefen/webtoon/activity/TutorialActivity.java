/*
 * Runs a six-page tutorial in a ViewPager with one dot per page. The dots and the next button
 * image follow the selected page, and on the last page the next button acts as the start button.
 * Finishing through back or start records the tutorial as shown and opens the main screen.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.DisplaySettings;

public class TutorialActivity extends TransitionActivity {
	/**
	 * Must match the number of pages from TutorialPagerAdapter; the dots and the last-page checks
	 * use it.
	 */
	private final int pageCount = 6;
	ViewPager pager;
	LinearLayout pageMarkLayout;
	int currentPage;
	ImageView startButton, nextButton;
	
	/**
	 * Adds pageCount dots with the first marked on; onPageSelected later reads them back by index,
	 * so all of them must exist before any page change.
	 */
	private void addPageMarks() {
		for(int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(params);
			if(i == 0)
				imageView.setBackgroundResource(R.drawable.tutorial_dot_on);
			else
				imageView.setBackgroundResource(R.drawable.tutorial_dot_off);
			pageMarkLayout.addView(imageView);
		}
		currentPage = 0;
	}
	
	/**
	 * The context must be a TransitionActivity.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, TutorialActivity.class);
		((TransitionActivity) context).startActivity(intent);
	}
	
	/**
	 * Start, next on the last page and back all end here, so the tutorial is marked shown on every
	 * exit.
	 */
	@Override
	public void onBackPressed() {
		DisplaySettings.setTutorialShown(this, true);
		MainActivity.launchActivity(this);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		pageMarkLayout = (LinearLayout) findViewById(R.id.page_mark);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TutorialPagerAdapter(this, getSupportFragmentManager()));
		pager.setCurrentItem(0);
		
		startButton = (ImageView) findViewById(R.id.iv_tutorial_start);
		nextButton = (ImageView) findViewById(R.id.iv_tutorial_next);
		
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TutorialActivity.this.onBackPressed();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On the last page (index 5) the click goes to the start button instead of
				// advancing.
				if(currentPage == pageCount -1) {
					startButton.performClick();
					return;
				}else
				pager.setCurrentItem(currentPage + 1, true);
			}
		});
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// Exactly one dot is on, the one at position; e.g. position 2 turns dot 2 on and
				// the other five off.
				for(int i = 0; i < pageCount; i++) {
					ImageView page = (ImageView) pageMarkLayout.getChildAt(i);
					if(i == position)
						page.setBackgroundResource(R.drawable.tutorial_dot_on);
					else
						page.setBackgroundResource(R.drawable.tutorial_dot_off);
				}
				
				currentPage = position;
				if (position == pageCount -1){
					nextButton.setImageResource(R.drawable.nbt_tutorial_start);
				}else {
					nextButton.setImageResource(R.drawable.nbt_tutorial_next);
				}
			}
			
			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		addPageMarks();
	}
	
}
