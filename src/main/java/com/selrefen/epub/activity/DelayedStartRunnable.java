package com.selrefen.epub.activity;

import android.view.View;

/**
 * Runs two seconds after the viewer is set up: lifts the touch guard that blocks input while the
 * book opens, and shows the coach mark once, until the user has closed it.
 */
public class DelayedStartRunnable implements Runnable {

	private final BookViewActivity activity;

	public DelayedStartRunnable(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.touchGuardLayout.setVisibility(View.GONE);
		if (!com.selrefen.webtoon.util.DisplaySettings.isCoachmarkShown(activity)) {
			activity.coachmarkLayout.setVisibility(View.VISIBLE);
		}
	}
}
