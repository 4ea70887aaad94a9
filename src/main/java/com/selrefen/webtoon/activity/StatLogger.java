package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.Logger;

/** Banner and view statistics of the older viewer, written to the log (no statistics service is built in). */
public class StatLogger {

	private static final String TAG = "StatLogger";

	public static void logBanner(String advertisementSeq, String areaFg) {
		Logger.d(TAG, "banner " + advertisementSeq + " area=" + areaFg);
	}

	public static void logView(String view, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "view " + view + " work=" + webtoonSeq + " times=" + timesSeq);
	}
}
