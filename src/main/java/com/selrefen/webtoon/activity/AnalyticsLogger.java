package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selrefen.webtoon.Logger;

/**
 * Page and event logging of the older main screen (no analytics service is built in, so they go
 * to the log). An instance handed to a dialog as a button listener logs the choice made there
 * under the screen that showed it.
 */
public class AnalyticsLogger implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, View.OnClickListener {

	private static final String TAG = "AnalyticsLogger";

	private final String screen;

	public AnalyticsLogger(Context context) {
		this.screen = context.getClass().getSimpleName();
	}

	public static void trackPage(String page, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "page " + page + " work=" + webtoonSeq + " times=" + timesSeq);
	}

	public static void trackEvent(String event, String webtoonSeq, String timesSeq) {
		Logger.d(TAG, "event " + event + " work=" + webtoonSeq + " times=" + timesSeq);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		trackEvent(screen + "^dialog button " + which, null, null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		trackEvent(screen + "^dialog cancelled", null, null);
	}

	@Override
	public void onClick(View view) {
		trackEvent(screen + "^dialog button", null, null);
	}
}
