package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.util.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * Stores the works of the app-info answer EpubTimesActivity asks for when its work is not stored
 * yet ("list"), off the main thread, then tells the screen's handler, which loads the work.
 */
public class NetworkStatusTask extends Thread {

	private final EpubTimesActivity activity;
	private final JSONObject response;

	public NetworkStatusTask(EpubTimesActivity activity, JSONObject response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		List<WorkDomain> works = JsonParser.parseWorkList(response);
		if (works != null) {
			ContentDatabase store = ContentDatabase.getInstance(activity);
			for (WorkDomain work : works) {
				store.saveWork(work);
			}
		}
		EpubTimesActivity.dispatchHandlerMessage(activity, TimesHandler.MSG_WORKS_SAVED);
	}
}
