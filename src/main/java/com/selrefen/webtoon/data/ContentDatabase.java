package com.selrefen.webtoon.data;

import android.content.Context;

import com.selrefen.webtoon.db.ContentStore;

/** The local content store as the older screens importing com.selrefen.webtoon.data reach it. */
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
