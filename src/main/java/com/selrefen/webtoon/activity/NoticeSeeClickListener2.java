package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.api.ApiUrl;

/**
 * The see button of NoticeActivity's popup for a "manual" push: opens the push's landing page
 * ({@link ApiUrl#getLandingUrl}) in the app and closes the popup.
 */
public class NoticeSeeClickListener2 implements View.OnClickListener {

	private final NoticeActivity activity;

	public NoticeSeeClickListener2(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NoticeSeeClickListener.open(activity,
				ApiUrl.getLandingUrl(activity.pushDomain.getLandingfg(), activity.pushDomain.getLandingtarget()));
	}
}
