package com.selrefen.webtoon;

/** The older purchase check's log helper: writes through {@link Logger}. */
public class AppLogger {

	public static void d(String tag, String msg) {
		Logger.d(tag, msg);
	}
}
