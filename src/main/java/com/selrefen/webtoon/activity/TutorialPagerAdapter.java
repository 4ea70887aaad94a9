/*
 * Feeds the tutorial's view pager six pages. Each is a new PageFragment that fills itself with one
 * image stretched to the page, and it learns its page index from its arguments.
 */
package com.selrefen.webtoon.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selrefen.olltoon.R;

/**
 * The tutorial's six pages, one image page each.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

	private static final int PAGE_COUNT = 6;

	public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fm) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	@Override
	public Fragment getItem(int position) {
		PageFragment page = new PageFragment();
		// The index goes in the arguments rather than a field, so a fragment that the fragment
		// manager re-creates from saved state still knows its page.
		Bundle args = new Bundle();
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	/** One tutorial page: its picture fills the page. */
	public static class PageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(inflater.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(R.drawable.tutorial_page);
			// Every page shows the same drawable and only this description differs, counting from
			// 1, so position 0 reads "1" and position 5 reads "6".
			image.setContentDescription(String.valueOf(getArguments().getInt("page") + 1));
			return image;
		}
	}
}
