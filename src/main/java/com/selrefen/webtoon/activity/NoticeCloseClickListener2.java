package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * The close button of NoticeActivity's popup for a "manual" push: closes the popup.
 */
public class NoticeCloseClickListener2 implements View.OnClickListener {

	private final NoticeActivity activity;

	public NoticeCloseClickListener2(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
