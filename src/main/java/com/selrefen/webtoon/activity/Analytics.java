package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.Logger;

/**
 * Screen, event and ad-click logging of the older screens. No analytics service is built in, so
 * each call is written to the log with the work and episode it concerns.
 */
public class Analytics {

	private static final String TAG = "Analytics";

	public static void trackScreen(String screen, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "screen " + screen + " work=" + webtoonSeq + " times=" + timesSeq);
	}

	public static void logScreen(String screen, String webtoonSeq, String timesSeq) {
		trackScreen(screen, webtoonSeq, timesSeq);
	}

	public static void trackEvent(String event, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "event " + event + " work=" + webtoonSeq + " times=" + timesSeq);
	}

	public static void logEvent(String event, String webtoonSeq, String timesSeq) {
		trackEvent(event, webtoonSeq, timesSeq);
	}

	public static void logAdClick(String advertisementSeq, String areaFg) {
		Logger.d(TAG, "ad " + advertisementSeq + " area=" + areaFg);
	}
}
