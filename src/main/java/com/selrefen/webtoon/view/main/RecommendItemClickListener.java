package com.selrefen.webtoon.view.main;

import android.view.View;

import com.selrefen.webtoon.activity.TimesActivity;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.domain.RecommendDomain;

/**
 * A recommended item tapped: a work (toon, novel, genre or comic) opens its episode list, which
 * TimesActivity sends on to the e-book list for genre and comic works; any other entry (app,
 * ad, comment, name) opens its link in the web screen.
 */
public class RecommendItemClickListener implements View.OnClickListener {

	private final TodayRecommendView view;
	private final RecommendDomain data;

	public RecommendItemClickListener(TodayRecommendView view, RecommendDomain data) {
		this.view = view;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		String kind = data.getContentfg();
		if ("toon".equals(kind) || "novel".equals(kind) || "genre".equals(kind)
				|| "comic".equals(kind)) {
			TimesActivity.startFinishing(view.context, data.getContentseq(), false);
		} else if (data.getLinkurl() != null && data.getLinkurl().length() > 0) {
			WebviewActivity.launchWithoutToolbar(view.context, data.getLinkurl());
		}
	}
}
