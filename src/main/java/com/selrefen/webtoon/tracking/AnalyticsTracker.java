package com.selrefen.webtoon.tracking;

import android.content.Context;

import com.selrefen.webtoon.Logger;

/**
 * The tracker the older toolbar and quick menu send their clicks to. No analytics service is built
 * in, so each event is written to the log.
 */
public class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";

	private static AnalyticsTracker instance;

	public AnalyticsTracker(Context context) {
	}

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker(context);
		}
		return instance;
	}

	public void sendEvent(String event, Object label, Object value) {
		Logger.d(TAG, "event " + event + " label=" + label + " value=" + value);
	}
}
