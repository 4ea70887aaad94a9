package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.api.ApiUrls;

/**
 * The see button of NoticeActivity's popup for an "update" push of a book or comic: opens the
 * work's page in the app and closes the popup.
 */
public class UpdateSeeClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public UpdateSeeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NoticeSeeClickListener.open(activity, ApiUrls.getWorkLinkUrl(activity, activity.pushDomain.getWebtoonseq()));
	}
}
