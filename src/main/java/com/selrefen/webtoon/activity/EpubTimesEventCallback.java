package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.Logger;

import org.json.JSONObject;

/**
 * The answer to EpubTimesActivity.requestEventInfo (the work's link page): a share link given in
 * it ("shareurl", else "linkurl") becomes the link the share button sends.
 */
public class EpubTimesEventCallback implements ApiCallback {

	private final EpubTimesActivity activity;

	public EpubTimesEventCallback(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiSuccess(int requestCode, String url, JSONObject json) {
		String link = json.optString("shareurl", json.optString("linkurl", ""));
		if (link.length() > 0) {
			activity.shareLinkUrl = link;
		}
	}

	@Override
	public void onApiFailed(int requestCode, String url) {
		Logger.debug(activity.logTag, "no event info for " + url);
	}
}
