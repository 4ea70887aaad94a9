/*
 * Static methods that pass each call unchanged to the content store returned by
 * ContentStore.opened(), looked up again on every call, so callers need no store of their own.
 * Reads cover works, episodes, bookmarks, read counts and neighbouring episodes; writes cover
 * purchase marks, episode flags, episode lists and bookmarks. Nothing is cached here: every result
 * comes straight from the store.
 */
package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentStore;

import java.util.List;

/** Static access to the local content store for the older screens that hold no store reference. */
public class ContentDataProvider {

	/**
	 * This is looked up on each call rather than held in a field, so the helpers always use
	 * whatever store opened() returns at that moment.
	 */
	private static ContentStore store() {
		return ContentStore.opened();
	}

	public static void markWebtoonPurchased(String webtoonSeq) {
		store().markWebtoonPurchased(webtoonSeq);
	}

	public static void markTimesPurchased(String webtoonSeq, String startTimesSeq, String endTimesSeq) {
		store().markTimesPurchased(webtoonSeq, startTimesSeq, endTimesSeq);
	}

	/**
	 * This returns the same value as getReadCount, because both reach store.getReadCount with
	 * identical arguments.
	 */
	public static int getViewCount(String webtoonSeq, String timesSeq) {
		return store().getReadCount(webtoonSeq, timesSeq);
	}

	public static int getReadCount(String webtoonSeq, String timesSeq) {
		return store().getReadCount(webtoonSeq, timesSeq);
	}

	public static BookmarkDomain getBookmark(String webtoonSeq) {
		return store().getBookmark(webtoonSeq);
	}

	public static void updateTimes(String timesSeq, String seeYn, String purchaseYn) {
		store().updateTimes(timesSeq, seeYn, purchaseYn);
	}

	public static List<TimesDomain> getTimesList(String webtoonSeq) {
		return store().getTimesList(webtoonSeq);
	}

	public static List<TimesDomain> getTimesListSorted(String webtoonSeq, String order) {
		return store().getTimesListSorted(webtoonSeq, order);
	}

	public static List<TimesDomain> getTimesListByType(String webtoonSeq, String type) {
		return store().getTimesListByType(webtoonSeq, type);
	}

	public static List<TimesDomain> getTimesListByTypeOrdered(String webtoonSeq, String type, String order) {
		return store().getTimesListByTypeOrdered(webtoonSeq, type, order);
	}

	public static WorkDomain getWork(String webtoonSeq) {
		return store().getWork(webtoonSeq);
	}

	public static TimesDomain getTimes(String timesSeq) {
		return store().getTimes(timesSeq);
	}

	public static String getPageIndex(String webtoonSeq) {
		return store().getPageIndex(webtoonSeq);
	}

	/**
	 * The Online variants call the store's grid queries and the Offline variants call the plain
	 * ones; the arguments pass through unchanged.
	 */
	public static List<WorkDomain> getGenreWorksOnline(String webtoonSeq, String genreSeq) {
		return store().getSameGenreWorksOnGrid(webtoonSeq, genreSeq);
	}

	public static List<WorkDomain> getGenreWorksOffline(String webtoonSeq, String genreSeq) {
		return store().getSameGenreWorks(webtoonSeq, genreSeq);
	}

	public static List<WorkDomain> getAuthorWorksOnline(String webtoonSeq, String authorSeq) {
		return store().getSameAuthorWorksOnGrid(webtoonSeq, authorSeq);
	}

	public static List<WorkDomain> getAuthorWorksOffline(String webtoonSeq, String authorSeq) {
		return store().getSameAuthorWorks(webtoonSeq, authorSeq);
	}

	/**
	 * The replace flag is handed to the store as it is, and this class applies no rule of its own.
	 */
	public static void saveTimesList(List<TimesDomain> timesList, boolean replace) {
		store().saveTimesList(timesList, replace);
	}

	public static void saveBookmark(BookmarkDomain bookmark) {
		store().saveBookmark(bookmark);
	}

	/**
	 * This goes to the store's updateBookmarkPosition rather than to saveBookmark.
	 */
	public static void updateBookmark(BookmarkDomain bookmark) {
		store().updateBookmarkPosition(bookmark);
	}

	/** The saved place in the episode, 0 when the work's bookmark is elsewhere. */
	public static int getTimesPosition(String timesSeq) {
		return store().getBookmarkPosition(timesSeq);
	}

	/**
	 * The previous and next lookups are the store's getPrevTimesSeq and getNextTimesSeq, each
	 * given the work and the episode.
	 */
	public static String getPrevTimes(String webtoonSeq, String timesSeq) {
		return store().getPrevTimesSeq(webtoonSeq, timesSeq);
	}

	public static String getNextTimes(String webtoonSeq, String timesSeq) {
		return store().getNextTimesSeq(webtoonSeq, timesSeq);
	}
}
