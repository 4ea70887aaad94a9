package com.selrefen.webtoon.view.main;

import android.view.View;

import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.domain.RecommendDomain;

/**
 * Template C's third item tapped: its entry (kept as the item's tag) opens its link outside the
 * app, in the browser or the app the link names.
 */
public class ThirdItemClickListener implements View.OnClickListener {

	private final TodayRecommendView view;

	public ThirdItemClickListener(TodayRecommendView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof RecommendDomain) {
			String link = ((RecommendDomain) tag).getLinkurl();
			if (link != null && link.length() > 0) {
				WebviewActivity.openExternalUrl(view.context, link);
			}
		}
	}
}
