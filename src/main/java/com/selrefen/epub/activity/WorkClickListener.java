package com.selrefen.epub.activity;

import android.view.View;

import com.selrefen.webtoon.activity.EpubTimesActivity;

/** The work panel on the last page: opens the work's episode list and closes this viewer. */
public class WorkClickListener implements View.OnClickListener {

	private final BookViewActivity activity;

	public WorkClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EpubTimesActivity.start(activity, activity.work.getWebtoonseq(), true);
	}
}
