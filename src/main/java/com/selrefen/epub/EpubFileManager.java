package com.selrefen.epub;

import android.content.Context;

import com.selrefen.epub.config.EpubConfig;
import com.selrefen.webtoon.Logger;

import java.io.File;

/** The downloaded e-book files in {@code <root>/books} (see {@link EpubConfig}). */
public class EpubFileManager {

	private static final String TAG = "EpubFileManager";

	private static EpubFileManager instance;

	public static synchronized EpubFileManager getInstance(Context context) {
		if (instance == null) {
			instance = new EpubFileManager();
		}
		return instance;
	}

	/** Deletes every downloaded book file; returns how many were deleted. */
	public int deleteAll(Context context) {
		String root = EpubConfig.getRootPath();
		if (root == null) {
			return 0;
		}
		int deleted = 0;
		File[] files = new File(root, "books").listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.delete()) {
					deleted++;
				}
			}
		}
		Logger.info(TAG, "deleted " + deleted + " book files");
		return deleted;
	}
}
