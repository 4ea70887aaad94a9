package com.selrefen.webtoon.db;

import android.content.Context;

/** The local content store as the older screens importing com.selrefen.webtoon.db reach it. */
public class ContentDatabase extends ContentStore {

	private static ContentDatabase instance;

	private ContentDatabase() {
	}

	public static synchronized ContentDatabase getInstance(Context context) {
		open(context);
		if (instance == null) {
			instance = new ContentDatabase();
		}
		return instance;
	}
}
