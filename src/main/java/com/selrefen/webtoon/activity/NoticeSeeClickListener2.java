package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.api.ApiUrl;

/**
 * The see button of NoticeActivity's popup for a "manual" push: opens the push's landing in the app
 * (a notice, yoyozine or event target is the number of its page, any other the url itself) and
 * closes the popup.
 */
public class NoticeSeeClickListener2 implements View.OnClickListener {

	private final NoticeActivity activity;

	public NoticeSeeClickListener2(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String fg = activity.pushDomain.getLandingfg();
		String url = activity.pushDomain.getLandingtarget();
		if ("notice".equals(fg)) {
			url = ApiUrl.getNoticeUrl(url);
		} else if ("yoyozine".equals(fg)) {
			url = ApiUrl.getYoyozineUrl(url);
		} else if ("event".equals(fg)) {
			url = ApiUrl.getEventUrl(url);
		}
		NoticeSeeClickListener.open(activity, url);
	}
}
