package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * The close button of NoticeActivity's popup for an "update" push of a webtoon, cut toon or novel: closes the popup.
 */
public class NoticeCloseClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public NoticeCloseClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
