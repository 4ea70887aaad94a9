package com.selrefen.epub.activity;

import android.view.View;

import com.selrefen.webtoon.ui.MainActivity;

/** "Other works" on the last page of the latest episode: opens the main screen and closes this viewer. */
public class NextLastPageClickListener implements View.OnClickListener {

	private final BookViewActivity activity;

	public NextLastPageClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.launchActivity(activity);
		activity.finish();
	}
}
