package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.webtoon.api.domain.BannerDomain;

/**
 * A tap on the sponsor banner under an episode: the banner's link opens, in the browser when the
 * banner asks for a new window ("Y"), otherwise in the app's web screen. A banner without a link
 * does nothing.
 */
public class SponsorClickListener implements View.OnClickListener {

	private final BaseActivity activity;
	private final BannerDomain banner;

	public SponsorClickListener(CutToonActivity activity, BannerDomain banner) {
		this.activity = activity;
		this.banner = banner;
	}

	public SponsorClickListener(TimesDetailActivity activity, BannerDomain banner) {
		this.activity = activity;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		String url = banner.getLinkurl();
		if (url == null || url.length() == 0) {
			return;
		}
		if ("Y".equals(banner.getNewwindowyn())) {
			WebviewActivity.openExternalUrl(activity, url);
		} else {
			WebviewActivity.launch(activity, url, true);
		}
	}
}
