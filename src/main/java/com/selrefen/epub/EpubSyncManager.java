package com.selrefen.epub;

import android.content.Context;

import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.domain.TimesDomain;

import java.io.File;
import java.util.List;

/**
 * Brings the downloaded books in line with the server's episode list: a downloaded book whose size
 * differs from the size the server now gives for that episode is outdated and is deleted, so the
 * episode is downloaded again when it is opened.
 */
public class EpubSyncManager {

	private static final String TAG = "EpubSyncManager";

	private static EpubSyncManager instance;

	public static synchronized EpubSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new EpubSyncManager();
		}
		return instance;
	}

	/** Returns how many outdated books were deleted. */
	public int syncTimes(Context context, List<TimesDomain> timesList) {
		int deleted = 0;
		if (timesList == null) {
			return 0;
		}
		for (TimesDomain times : timesList) {
			String bookId = times == null ? null : times.getBookid();
			if (bookId == null || bookId.length() == 0 || !EpubInitializer.isDownloaded(bookId)) {
				continue;
			}
			long serverSize = parseSize(times.getFilesize());
			File book = new File(EpubInitializer.getBookPath(bookId));
			if (serverSize > 0 && book.length() != serverSize && book.delete()) {
				deleted++;
				Logger.info(TAG, "outdated book deleted: " + bookId);
			}
		}
		return deleted;
	}

	private static long parseSize(String size) {
		try {
			return size == null ? -1 : Long.parseLong(size.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
