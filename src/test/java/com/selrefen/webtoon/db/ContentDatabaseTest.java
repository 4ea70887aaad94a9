/*
 * Tests that the ContentDatabase classes in the db, data and database packages, along with the
 * static helpers of ContentDataProvider and PurchaseCache, share one store. A row written through
 * one of them is read back through another. The first test covers works, episode ordering,
 * previous and next episode, bookmarks, read and recent counts, and package purchase marking. The
 * second follows one work's bookmark as different episodes are opened and deleted.
 */
package com.selrefen.webtoon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.activity.ContentDataProvider;
import com.selrefen.webtoon.activity.PurchaseCache;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older screens' local store: one SQLite file behind the three ContentDatabase packages. */
@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

	/**
	 * Every episode belongs to work "7" and starts unpaid ("N"), so a later purchase shows up as a
	 * change to "Y".
	 */
	private static TimesDomain times(String seq, String no) {
		TimesDomain times = new TimesDomain();
		times.setWebtoonseq("7");
		times.setTimesseq(seq);
		times.setTimesno(no);
		times.setTimestitle("Episode " + no);
		times.setPurchaseyn("N");
		return times;
	}

	/**
	 * A null position or regdt leaves that field unset, which the tests use for updates and
	 * deletes that match on other fields.
	 */
	private static BookmarkDomain bookmark(String timesSeq, String position, String regdt) {
		BookmarkDomain bookmark = new BookmarkDomain();
		bookmark.setWebtoonseq("7");
		bookmark.setTimesseq(timesSeq);
		bookmark.setPosition(position);
		bookmark.setRegdt(regdt);
		return bookmark;
	}

	@Test
	public void aWorkItsEpisodesAndABookmarkWrittenThroughOnePackageReadThroughTheOthers() {
		com.selrefen.webtoon.db.ContentDatabase db = com.selrefen.webtoon.db.ContentDatabase.getInstance(AppRun.app());
		com.selrefen.webtoon.data.ContentDatabase data = com.selrefen.webtoon.data.ContentDatabase.getInstance(AppRun.app());
		com.selrefen.webtoon.database.ContentDatabase database = com.selrefen.webtoon.database.ContentDatabase.getInstance(AppRun.app());

		WorkDomain work = new WorkDomain();
		work.setWebtoonseq("7");
		work.setWebtoonnm("Night Bus");
		work.setToonfg("toon");
		db.saveWork(work);
		List<TimesDomain> list = new ArrayList<TimesDomain>();
		list.add(times("102", "2"));
		list.add(times("110", "10"));
		// Saved out of order (2, 10, 1) so the read order must come from the store's sorting.
		list.add(times("101", "1"));
		ContentDataProvider.saveTimesList(list, false);
		database.saveBookmark(bookmark("110", null, "20261217093000"));

		assertEquals("Night Bus", data.getWork("7").getWebtoonnm());
		assertEquals("Episode 10", database.getTimes("110").getTimestitle());
		// episode numbers order as numbers, so 10 follows 2
		assertEquals("110", ContentDataProvider.getTimesList("7").get(0).getTimesseq());
		// Previous to episode 10 is episode 2 (seq 102), and 10 is the highest, so it has no next
		// episode.
		assertEquals("102", db.getPrevTimesSeq("7", "110"));
		assertNull(ContentDataProvider.getNextTimes("7", "110"));
		assertEquals("110", ContentDataProvider.getBookmark("7").getTimesseq());
		// The single bookmark save counts as one read of episode 110.
		assertEquals(1, ContentDataProvider.getReadCount("7", "110"));
		// Recent lists are grouped by toonfg: work 7 is "toon", so the "novel" group stays empty.
		assertEquals(1, data.getRecentList("toon").size());
		assertEquals(0, db.getRecentCount("novel"));

		// a package of episode seqs 102..110 bought: 101 stays unpaid
		PurchaseCache.markPackagePurchased("7", "102", "110");
		// Both ends of the range 102..110 are included, so seqs 102 and 110 become "Y".
		assertEquals("Y", data.getTimes("110").getPurchaseyn());
		assertEquals("Y", data.getTimes("102").getPurchaseyn());
		assertEquals("N", data.getTimes("101").getPurchaseyn());
	}

	@Test
	public void theBookmarkOfAWorkMovesFromEpisodeToEpisodeAndKeepsItsPlace() {
		com.selrefen.webtoon.db.ContentDatabase db = com.selrefen.webtoon.db.ContentDatabase.getInstance(AppRun.app());
		com.selrefen.webtoon.database.ContentDatabase database = com.selrefen.webtoon.database.ContentDatabase.getInstance(AppRun.app());
		WorkDomain work = new WorkDomain();
		work.setWebtoonseq("7");
		work.setToonfg("toon");
		db.saveWork(work);

		// The first open of episode 101 is followed by a position update (640) that carries no
		// regdt.
		ContentDataProvider.saveBookmark(bookmark("101", null, "20261217090000"));
		db.updateBookmarkPosition(bookmark("101", "640", null));
		// opening the same episode again keeps the place; opening the next starts it at 0
		ContentDataProvider.saveBookmark(bookmark("101", null, "20261217091000"));
		assertEquals(640, ContentDataProvider.getTimesPosition("101"));
		// Opening episode 102 moves the work's one bookmark there at position 0, and episode 101's
		// saved position also reads 0 afterwards.
		ContentDataProvider.saveBookmark(bookmark("102", null, "20261217092000"));
		assertEquals(0, db.getBookmarkPosition("102"));
		assertEquals(0, db.getBookmarkPosition("101"));
		// Episode 101 was opened twice, so its view count is 2, while the recent list still holds
		// one work.
		assertEquals(2, ContentDataProvider.getViewCount("7", "101"));
		assertEquals(1, db.getRecentCount("toon"));

		// the viewer deletes the row only while it is still on its page
		database.insert(bookmark("102", "5", "20261217093000"));
		// A position of 4 does not match the stored 5, so the row survives. The delete with 5 then
		// removes it and the work has no bookmark.
		database.delete(bookmark("102", "4", null));
		assertEquals("5", ContentDataProvider.getBookmark("7").getPosition());
		database.delete(bookmark("102", "5", null));
		assertNull(ContentDataProvider.getBookmark("7"));
	}
}
