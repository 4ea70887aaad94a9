package com.selrefen.webtoon.view.detail;

import android.view.View;

import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.domain.BannerDomain;

/**
 * A tap on the promotion banner of the viewer's bottom bar: the banner's link opens, in the
 * browser when the banner asks for a new window ("Y"), otherwise in the app's web screen. A
 * banner without a link does nothing.
 */
public class PromotionBannerClickListener implements View.OnClickListener {

	private final DetailNaviBottom bar;
	private final BannerDomain banner;

	public PromotionBannerClickListener(DetailNaviBottom bar, BannerDomain banner) {
		this.bar = bar;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		String url = banner.getLinkurl();
		if (url == null || url.length() == 0) {
			return;
		}
		if ("Y".equals(banner.getNewwindowyn())) {
			WebviewActivity.openExternalUrl(bar.context, url);
		} else {
			WebviewActivity.launch(bar.context, url, true);
		}
	}
}
