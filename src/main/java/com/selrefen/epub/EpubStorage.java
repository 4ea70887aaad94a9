package com.selrefen.epub;

import android.content.Context;

/** The e-book storage as the main screen names it: deleting all files deletes the downloaded books. */
public class EpubStorage {

	private static EpubStorage instance;

	public static synchronized EpubStorage getInstance(Context context) {
		if (instance == null) {
			instance = new EpubStorage();
		}
		return instance;
	}

	public void deleteAllFiles(Context context) {
		EpubFileManager.getInstance(context).deleteAll(context);
	}
}
