package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * The close button of NoticeActivity's popup for an "update" push of a book or comic: closes the popup.
 */
public class UpdateCloseClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public UpdateCloseClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
