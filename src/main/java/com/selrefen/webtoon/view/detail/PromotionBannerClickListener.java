package com.selrefen.webtoon.view.detail;

import com.selrefen.webtoon.activity.SponsorClickListener;
import com.selrefen.webtoon.api.domain.BannerDomain;

/**
 * A tap on the promotion banner of the viewer's bottom bar: the banner's link opens, as {@link SponsorClickListener}
 * opens it.
 */
public class PromotionBannerClickListener extends SponsorClickListener {

	public PromotionBannerClickListener(DetailNaviBottom bar, BannerDomain banner) {
		super(bar.context, banner);
	}
}
