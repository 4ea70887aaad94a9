package com.selrefen.webtoon.database;

import android.content.Context;

import com.selrefen.webtoon.db.ContentStore;

/** The local content store as the older screens importing com.selrefen.webtoon.database reach it. */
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
