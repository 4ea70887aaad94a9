package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.util.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * Stores an episode list answer of EpubTimesActivity ("timesList") off the main thread, then
 * tells the screen's handler to draw the list again. The whole list (request 5) replaces the
 * work's stored episodes; a page of it (REQUEST_TIMES_LIST) is added to them.
 */
public class ResultTask extends Thread {

	private final EpubTimesActivity activity;
	private final JSONObject response;
	private final int requestCode;

	public ResultTask(EpubTimesActivity activity, JSONObject response, int requestCode) {
		this.activity = activity;
		this.response = response;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		List<TimesDomain> timesList = JsonParser.parseList(response, "timesList", TimesDomain.class);
		if (timesList != null && !timesList.isEmpty()) {
			ContentDataProvider.saveTimesList(timesList, requestCode == 5);
		}
		EpubTimesActivity.dispatchHandlerMessage(activity, TimesHandler.MSG_TIMES_SAVED);
	}
}
