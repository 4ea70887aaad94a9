package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.view.main.ScrollDetectListener;

/**
 * The episode list's scrolling: reading on (scrolling up) hides the bottom purchase bar, going
 * back (scrolling down) shows it again.
 */
public class TimesScrollListener implements ScrollDetectListener {

	private final EpubTimesActivity activity;

	public TimesScrollListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpScrolling() {
		View bar = activity.findViewById(com.selrefen.olltoon.R.id.gen_novel_times_bottom);
		if (bar != null && activity.timesAdapter != null && !activity.timesAdapter.getTimesList().isEmpty()) {
			bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDownScrolling() {
		View bar = activity.findViewById(com.selrefen.olltoon.R.id.gen_novel_times_bottom);
		if (bar != null && activity.timesAdapter != null && !activity.timesAdapter.getTimesList().isEmpty()) {
			bar.setVisibility(View.VISIBLE);
		}
	}
}
