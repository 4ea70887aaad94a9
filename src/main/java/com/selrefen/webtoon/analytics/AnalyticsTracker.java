package com.selrefen.webtoon.analytics;

import android.content.Context;

import com.selrefen.webtoon.Logger;

/**
 * The older screens' event and page tracker. No analytics service is built in, so each event and
 * page view is written to the log, with the work and episode it concerns.
 */
public class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";

	private static AnalyticsTracker instance;

	private AnalyticsTracker() {
	}

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void trackEvent(String event, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "event " + event + " work=" + webtoonSeq + " times=" + timesSeq);
	}

	public void sendEvent(String event, String webtoonSeq, String timesSeq) {
		trackEvent(event, webtoonSeq, timesSeq);
	}

	public void trackPage(String page, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "page " + page + " work=" + webtoonSeq + " times=" + timesSeq);
	}
}
