package com.selrefen.webtoon.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A viewer's related-works pager: one GridItemFragment page per non-empty list (works in the same genre, works by the
 * same author; the cut-toon viewer's, which extends it, also products).
 */
public class TimesPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> pages = new ArrayList<Fragment>();

	public TimesPagerAdapter(Activity activity, FragmentManager fm, List fragments) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		for (Object page : fragments) {
			pages.add((Fragment) page);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
