package com.selrefen.epub.activity;

import com.selrefen.olltoon.R;

/** Closes the viewer (posted shortly after the back button, so its press effect shows). */
public class DelayedCloseRunnable implements Runnable {

	private final BookViewActivity activity;

	public DelayedCloseRunnable(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
			activity.overridePendingTransition(R.anim.rightin, R.anim.rightout);
		}
	}
}
