package com.selrefen.webtoon.view.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selrefen.webtoon.Logger;

/**
 * TodayRecommendView's request failed: the areas stay empty and the view's load listener is told.
 */
public class RecommendErrorListener implements Response.ErrorListener {

	private final TodayRecommendView view;

	public RecommendErrorListener(TodayRecommendView view) {
		this.view = view;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log(view.tag, "recommend request failed: " + error);
		if (view.loadListener != null) {
			view.loadListener.onLoadError();
		}
	}
}
