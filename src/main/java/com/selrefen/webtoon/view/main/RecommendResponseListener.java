package com.selrefen.webtoon.view.main;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.api.domain.RecommendDomain;
import com.selrefen.webtoon.util.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of TodayRecommendView's request: the entries of "list", each naming its area
 * ("areafg" 1 to 4), fill the view's four areas in turn, area n with template n (A to D). The
 * view's load listener is told when they are shown.
 */
public class RecommendResponseListener implements Response.Listener<JSONObject> {

	private final TodayRecommendView view;

	public RecommendResponseListener(TodayRecommendView view) {
		this.view = view;
	}

	@Override
	public void onResponse(JSONObject response) {
		List<RecommendDomain> all = JsonParser.parseList(response, "list", RecommendDomain.class);
		view.viewList = new ArrayList<View>();
		view.loadedFlags = new ArrayList<Boolean>();
		LinearLayout[] areas = { view.firstContents, view.secondContents, view.thirdContents,
				view.fourthContents };
		for (int area = 0; area < areas.length; area++) {
			List<RecommendDomain> entries = new ArrayList<RecommendDomain>();
			if (all != null) {
				for (RecommendDomain d : all) {
					if (String.valueOf(area + 1).equals(d.getAreafg())) {
						entries.add(d);
					}
				}
			}
			if (entries.isEmpty()) {
				continue;
			}
			View template = view.createTemplateView(area, entries);
			if (area == 2 && entries.size() >= 3) {
				// Template C's third item keeps its entry for ThirdItemClickListener.
				template.findViewById(R.id.main_today_recommend_item3).setTag(entries.get(2));
			}
			areas[area].addView(template);
		}
		if (view.loadListener != null) {
			view.loadListener.onLoadComplete();
		}
	}
}
