package com.selrefen.webtoon.activity;

import android.content.Context;
import android.view.View;

import com.selrefen.webtoon.api.domain.BannerDomain;

/**
 * A tap on the sponsor banner under an episode (or, through the class that extends it, on the bottom bar's promotion
 * banner): the banner's link opens, in the browser when the banner asks for a new window ("Y"), otherwise in the
 * app's web screen. A banner without a link does nothing.
 */
public class SponsorClickListener implements View.OnClickListener {

	private final Context context;
	private final BannerDomain banner;

	public SponsorClickListener(Context context, BannerDomain banner) {
		this.context = context;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		String url = banner.getLinkurl();
		if (url == null || url.length() == 0) {
			return;
		}
		if ("Y".equals(banner.getNewwindowyn())) {
			WebviewActivity.openExternalUrl(context, url);
		} else {
			WebviewActivity.launch(context, url, true);
		}
	}
}
