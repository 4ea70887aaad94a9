package com.selrefen.webtoon.screen;

import android.content.Context;

import com.selrefen.webtoon.Logger;

/** Whether the tracked screen is in front, as its onPause and onResume report it; changes are logged. */
public class ScreenStateTracker {

	private static final String TAG = "ScreenStateTracker";

	private static ScreenStateTracker instance;

	private boolean foreground;

	private ScreenStateTracker() {
	}

	public static synchronized ScreenStateTracker getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenStateTracker();
		}
		return instance;
	}

	public void setForeground(boolean foreground) {
		if (this.foreground != foreground) {
			Logger.d(TAG, foreground ? "screen in front" : "screen left");
		}
		this.foreground = foreground;
	}
}
