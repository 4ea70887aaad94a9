package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.Logger;

import org.json.JSONObject;

/**
 * The episode viewer's work-info answer: the episode's comment and sticker counts and whether it
 * takes stickers ("workInfo") go to the bottom bar. An answer without them, or one that comes
 * after the screen closed, changes nothing.
 */
public class TimesInfoCallback implements ApiCallback {

	private static final String TAG = "TimesInfoCallback";

	private final TimesDetailActivity activity;

	public TimesInfoCallback(TimesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiJsonResult(int requestCode, String url, JSONObject json) {
		JSONObject workInfo = json != null ? json.optJSONObject("workInfo") : null;
		if (workInfo == null || activity.isFinishing() || activity.naviBottom == null) {
			return;
		}
		if (workInfo.has("stickeryn")) {
			activity.naviBottom.setStickeryn(workInfo.optString("stickeryn"));
		}
		if (workInfo.has("commentcnt")) {
			activity.naviBottom.setCommentcnt(workInfo.optString("commentcnt"));
		}
		if (workInfo.has("stickercnt")) {
			activity.naviBottom.setStickercnt(workInfo.optString("stickercnt"));
		}
	}

	@Override
	public void onApiError(int requestCode, String url) {
		Logger.debug(TAG, "no work info: " + url);
	}
}
