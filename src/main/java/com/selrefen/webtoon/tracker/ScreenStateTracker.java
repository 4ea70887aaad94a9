package com.selrefen.webtoon.tracker;

import android.content.Context;

import com.selrefen.webtoon.Logger;

/** Times how long the viewer has been on its current screen; reset starts it again and logs the span. */
public class ScreenStateTracker {

	private static final String TAG = "ScreenStateTracker";

	private static ScreenStateTracker instance;

	private long since = System.currentTimeMillis();

	private ScreenStateTracker() {
	}

	public static synchronized ScreenStateTracker getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenStateTracker();
		}
		return instance;
	}

	public void reset() {
		long now = System.currentTimeMillis();
		Logger.d(TAG, "reset after " + (now - since) + " ms");
		since = now;
	}
}
