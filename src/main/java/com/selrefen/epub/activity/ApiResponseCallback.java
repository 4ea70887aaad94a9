package com.selrefen.epub.activity;

import com.selrefen.webtoon.ApiCallback;

import org.json.JSONObject;

/**
 * The work's details for the viewer: keeps the work's link (shared from the last page) when the
 * answer carries one, at the top level or under "work".
 */
public class ApiResponseCallback implements ApiCallback {

	private final BookViewActivity activity;

	public ApiResponseCallback(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiJsonResult(int requestCode, String url, JSONObject json) {
		JSONObject work = json.optJSONObject("work");
		String link = work != null ? work.optString("linkurl", "") : json.optString("linkurl", "");
		if (link.length() > 0) {
			activity.linkUrl = link;
		}
	}

	@Override
	public void onApiError(int requestCode, String url) {
		activity.logDebug("work details not loaded: " + url);
	}
}
