package com.selrefen.webtoon.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The cut-toon viewer's related-works pager (same genre, same author, products), as {@link TimesPagerAdapter} pages them.
 */
public class BottomPagerAdapter extends TimesPagerAdapter {

	public BottomPagerAdapter(CutToonActivity activity, FragmentManager fm, List<Fragment> fragments) {
		super(activity, fm, fragments);
	}
}
