package com.selrefen.epub.activity;

import android.view.View;

import com.selrefen.webtoon.activity.EpubTimesActivity;

/**
 * "Next episode" on the last page: opens the work's episode list at the next episode (which opens
 * or downloads it) and closes this viewer.
 */
public class GenreClickListener implements View.OnClickListener {

	private final BookViewActivity activity;
	private final String nextTimesSeq;

	public GenreClickListener(BookViewActivity activity, String nextTimesSeq) {
		this.activity = activity;
		this.nextTimesSeq = nextTimesSeq;
	}

	@Override
	public void onClick(View v) {
		EpubTimesActivity.start(activity, activity.work.getWebtoonseq(), nextTimesSeq, true);
	}
}
