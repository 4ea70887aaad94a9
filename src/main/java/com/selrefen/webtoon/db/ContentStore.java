package com.selrefen.webtoon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.GenreDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' local store of works, episodes, bookmarks (the last episode read per work,
 * which is also the recent list) and genres, in one SQLite file. The three ContentDatabase
 * classes (db, data, database) are thin subclasses over the same open file.
 * The works and times tables hold one TEXT column per String field of WorkDomain and TimesDomain.
 */
public class ContentStore {

	static final String DB_NAME = "content.db";
	static final int DB_VERSION = 1;

	/** Works listed on a full grid page of related works, and on the smaller offline page. */
	static final int GRID_PAGE = 6;
	static final int OFFLINE_PAGE = 3;

	private static Helper helper;
	private static Context appContext;

	protected ContentStore() {
	}

	/**
	 * Opens the shared file with the application's context; every subclass instance reads and
	 * writes through it. A new application (one per process in the app, one per test under
	 * Robolectric) opens its own file.
	 */
	protected static synchronized void open(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (helper == null || appContext != app) {
			if (helper != null) helper.close();
			appContext = app;
			helper = new Helper(app);
		}
	}

	/** The store the last getInstance(Context) opened, for the static facades that hold no context. */
	public static synchronized ContentStore opened() {
		if (appContext == null) {
			throw new IllegalStateException("The content store is used before any ContentDatabase.getInstance(Context) opened it");
		}
		return ContentDatabase.getInstance(appContext);
	}

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTable("works", WorkDomain.class, "webtoonseq"));
			db.execSQL(createTable("times", TimesDomain.class, "timesseq"));
			db.execSQL("CREATE INDEX times_work ON times (webtoonseq)");
			db.execSQL("CREATE TABLE bookmark (webtoonseq TEXT PRIMARY KEY, timesseq TEXT, position TEXT, regdt TEXT)");
			db.execSQL("CREATE TABLE history (timesseq TEXT PRIMARY KEY, webtoonseq TEXT, readcnt INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE genres (genreseq INTEGER, genrenm TEXT, genreorder INTEGER, toonfg TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// ── column mapping: every non-static String field of a domain class is a TEXT column ──

	static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	static String createTable(String table, Class<?> type, String key) {
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
		List<Field> fields = columns(type);
		for (int i = 0; i < fields.size(); i++) {
			String name = fields.get(i).getName();
			sql.append(i > 0 ? ", " : "").append(name).append(" TEXT");
			if (name.equals(key)) sql.append(" PRIMARY KEY");
		}
		return sql.append(")").toString();
	}

	static ContentValues toValues(Object domain) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(domain.getClass())) {
				values.put(f.getName(), (String) f.get(domain));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	static <T> T fromCursor(Cursor c, Class<T> type) {
		try {
			T domain = type.newInstance();
			for (Field f : columns(type)) {
				int index = c.getColumnIndex(f.getName());
				if (index >= 0) f.set(domain, c.getString(index));
			}
			return domain;
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private SQLiteDatabase readable() {
		return helper.getReadableDatabase();
	}

	private SQLiteDatabase writable() {
		return helper.getWritableDatabase();
	}

	private <T> List<T> query(Class<T> type, String sql, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor c = readable().rawQuery(sql, args);
		try {
			while (c.moveToNext()) list.add(fromCursor(c, type));
		} finally {
			c.close();
		}
		return list;
	}

	private <T> T first(Class<T> type, String sql, String... args) {
		List<T> list = query(type, sql, args);
		return list.isEmpty() ? null : list.get(0);
	}

	private String string(String sql, String... args) {
		Cursor c = readable().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private int count(String sql, String... args) {
		String value = string(sql, args);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/** "ASC" or "DESC"; anything else falls back to the default newest-first order. */
	private static String direction(String order) {
		return "ASC".equalsIgnoreCase(order) ? "ASC" : "DESC";
	}

	// ── works ──

	/** Stores the work, replacing an older row with the same webtoonseq. */
	public void saveWork(WorkDomain work) {
		writable().insertWithOnConflict("works", null, toValues(work), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public WorkDomain getWork(String webtoonSeq) {
		return first(WorkDomain.class, "SELECT * FROM works WHERE webtoonseq = ?", webtoonSeq);
	}

	public WorkDomain getWorkDomain(String webtoonSeq) {
		return getWork(webtoonSeq);
	}

	/** Works of one kind ("toon", "novel", ...); a genre seq of 0 or less means every genre. */
	public List<WorkDomain> getWorks(String toonfg, int genreSeq) {
		if (genreSeq <= 0) {
			return query(WorkDomain.class, "SELECT * FROM works WHERE toonfg = ? ORDER BY webtoonnm", toonfg);
		}
		String genre = String.valueOf(genreSeq);
		return query(WorkDomain.class, "SELECT * FROM works WHERE toonfg = ? AND (genreseq1 = ? OR genreseq2 = ? OR genreseq3 = ?) ORDER BY webtoonnm",
				toonfg, genre, genre, genre);
	}

	/** Other works sharing the genre seq in any of their three genre slots, newest first. */
	List<WorkDomain> sameGenre(String webtoonSeq, String genreSeq, int limit) {
		return query(WorkDomain.class, "SELECT * FROM works WHERE webtoonseq <> ? AND (genreseq1 = ? OR genreseq2 = ? OR genreseq3 = ?) ORDER BY updatedt DESC LIMIT " + limit,
				webtoonSeq, genreSeq, genreSeq, genreSeq);
	}

	/** Other works sharing the author seq in any of their three author slots, newest first. */
	List<WorkDomain> sameAuthor(String webtoonSeq, String authorSeq, int limit) {
		return query(WorkDomain.class, "SELECT * FROM works WHERE webtoonseq <> ? AND (authorseq1 = ? OR authorseq2 = ? OR authorseq3 = ?) ORDER BY updatedt DESC LIMIT " + limit,
				webtoonSeq, authorSeq, authorSeq, authorSeq);
	}

	public List<WorkDomain> getSameGenreWorksOnGrid(String webtoonSeq, String genreSeq) {
		return sameGenre(webtoonSeq, genreSeq, GRID_PAGE);
	}

	public List<WorkDomain> getSameGenreWorks(String webtoonSeq, String genreSeq) {
		return sameGenre(webtoonSeq, genreSeq, OFFLINE_PAGE);
	}

	public List<WorkDomain> getSameAuthorWorksOnGrid(String webtoonSeq, String authorSeq) {
		return sameAuthor(webtoonSeq, authorSeq, GRID_PAGE);
	}

	public List<WorkDomain> getSameAuthorWorks(String webtoonSeq, String authorSeq) {
		return sameAuthor(webtoonSeq, authorSeq, OFFLINE_PAGE);
	}

	// ── episodes ──

	/** Stores the episodes; with replace set, the work's stored episodes are dropped first. */
	public void saveTimesList(List<TimesDomain> timesList, boolean replace) {
		SQLiteDatabase db = writable();
		db.beginTransaction();
		try {
			if (replace && !timesList.isEmpty()) {
				db.delete("times", "webtoonseq = ?", new String[] { timesList.get(0).getWebtoonseq() });
			}
			for (TimesDomain times : timesList) {
				db.insertWithOnConflict("times", null, toValues(times), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public TimesDomain getTimes(String timesSeq) {
		return first(TimesDomain.class, "SELECT * FROM times WHERE timesseq = ?", timesSeq);
	}

	public TimesDomain getTimesDomain(String timesSeq) {
		return getTimes(timesSeq);
	}

	/** The work's episodes, newest (highest episode number) first; null when none are stored. */
	public List<TimesDomain> getTimesList(String webtoonSeq) {
		return getTimesListSorted(webtoonSeq, "DESC");
	}

	/** The work's episodes in episode-number order "ASC" or "DESC"; null when none are stored. */
	public List<TimesDomain> getTimesListSorted(String webtoonSeq, String order) {
		List<TimesDomain> list = query(TimesDomain.class, "SELECT * FROM times WHERE webtoonseq = ? ORDER BY CAST(timesno AS INTEGER) "
				+ direction(order), webtoonSeq);
		return list.isEmpty() ? null : list;
	}

	/** The work's episodes of one product type (prdtypefg), newest first. */
	public List<TimesDomain> getTimesListByType(String webtoonSeq, String type) {
		return getTimesListByTypeOrdered(webtoonSeq, type, "DESC");
	}

	public List<TimesDomain> getTimesListByTypeOrdered(String webtoonSeq, String type, String order) {
		return query(TimesDomain.class, "SELECT * FROM times WHERE webtoonseq = ? AND prdtypefg = ? ORDER BY CAST(timesno AS INTEGER) "
				+ direction(order), webtoonSeq, type);
	}

	/**
	 * Where the next episode-list request picks up: the newest update date among the work's stored
	 * episodes (the list URL's updatedt), "" when none are stored so the whole list is asked for.
	 */
	public String getPageIndex(String webtoonSeq) {
		String newest = string("SELECT MAX(updatedt) FROM times WHERE webtoonseq = ?", webtoonSeq);
		return newest != null ? newest : "";
	}

	/** The episode before this one by episode number, or null at the first. */
	public String getPrevTimesSeq(String webtoonSeq, String timesSeq) {
		return string("SELECT timesseq FROM times WHERE webtoonseq = ? AND CAST(timesno AS INTEGER) < "
				+ "(SELECT CAST(timesno AS INTEGER) FROM times WHERE timesseq = ?) ORDER BY CAST(timesno AS INTEGER) DESC LIMIT 1",
				webtoonSeq, timesSeq);
	}

	/** The episode after this one by episode number, or null at the last. */
	public String getNextTimesSeq(String webtoonSeq, String timesSeq) {
		return string("SELECT timesseq FROM times WHERE webtoonseq = ? AND CAST(timesno AS INTEGER) > "
				+ "(SELECT CAST(timesno AS INTEGER) FROM times WHERE timesseq = ?) ORDER BY CAST(timesno AS INTEGER) ASC LIMIT 1",
				webtoonSeq, timesSeq);
	}

	/** Sets the seen flag and/or the purchase flag of one episode; a null value is left as it is. */
	public void updateTimes(String timesSeq, String seeYn, String purchaseYn) {
		ContentValues values = new ContentValues();
		if (seeYn != null) values.put("seeyn", seeYn);
		if (purchaseYn != null) values.put("purchaseyn", purchaseYn);
		if (values.size() == 0) return;
		writable().update("times", values, "timesseq = ?", new String[] { timesSeq });
		if ("Y".equals(seeYn)) {
			writable().execSQL("INSERT OR IGNORE INTO history (timesseq, webtoonseq, readcnt) "
					+ "SELECT timesseq, webtoonseq, 1 FROM times WHERE timesseq = ?", new Object[] { timesSeq });
		}
	}

	public void updateStickerCount(String timesSeq, String purchaseYn, String stickerCount) {
		ContentValues values = new ContentValues();
		values.put("totalstickercnt", stickerCount);
		if (purchaseYn != null) values.put("purchaseyn", purchaseYn);
		writable().update("times", values, "timesseq = ?", new String[] { timesSeq });
	}

	/** Records a purchase the server confirmed: every stored episode of the work. */
	public void markWebtoonPurchased(String webtoonSeq) {
		ContentValues values = new ContentValues();
		values.put("purchaseyn", "Y");
		writable().update("times", values, "webtoonseq = ?", new String[] { webtoonSeq });
	}

	/** Records a package purchase the server confirmed: the episodes whose seq lies in the range. */
	public void markTimesPurchased(String webtoonSeq, String startTimesSeq, String endTimesSeq) {
		ContentValues values = new ContentValues();
		values.put("purchaseyn", "Y");
		writable().update("times", values,
				"webtoonseq = ? AND CAST(timesseq AS INTEGER) BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)",
				new String[] { webtoonSeq, startTimesSeq, endTimesSeq });
	}

	/** How often the episode was opened on this device. */
	public int getReadCount(String webtoonSeq, String timesSeq) {
		return count("SELECT readcnt FROM history WHERE webtoonseq = ? AND timesseq = ?", webtoonSeq, timesSeq);
	}

	// ── bookmarks: one per work, the episode last read and the place in it ──

	public BookmarkDomain getBookmark(String webtoonSeq) {
		return first(BookmarkDomain.class, "SELECT * FROM bookmark WHERE webtoonseq = ?", webtoonSeq);
	}

	/** The saved place in this episode, 0 when the work's bookmark is on another episode. */
	public int getBookmarkPosition(String timesSeq) {
		String position = string("SELECT position FROM bookmark WHERE timesseq = ?", timesSeq);
		try {
			return position == null ? 0 : Integer.parseInt(position);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Moves the work's bookmark to this episode (a new row for a work not read before) and counts
	 * a read of the episode. Moving to another episode starts it at position 0 unless one is given.
	 */
	public void saveBookmark(BookmarkDomain bookmark) {
		putBookmark(bookmark, true);
	}

	/** Stores the bookmark as given, replacing the work's row; a move to another episode counts a read. */
	public void insert(BookmarkDomain bookmark) {
		BookmarkDomain old = getBookmark(bookmark.getWebtoonseq());
		putBookmark(bookmark, old == null || !bookmark.getTimesseq().equals(old.getTimesseq()));
	}

	private void putBookmark(BookmarkDomain bookmark, boolean countRead) {
		SQLiteDatabase db = writable();
		BookmarkDomain old = getBookmark(bookmark.getWebtoonseq());
		ContentValues values = new ContentValues();
		values.put("timesseq", bookmark.getTimesseq());
		if (bookmark.getRegdt() != null) values.put("regdt", bookmark.getRegdt());
		if (bookmark.getPosition() != null) {
			values.put("position", bookmark.getPosition());
		} else if (old == null || !bookmark.getTimesseq().equals(old.getTimesseq())) {
			values.put("position", "0");
		}
		if (old == null) {
			values.put("webtoonseq", bookmark.getWebtoonseq());
			db.insert("bookmark", null, values);
		} else {
			db.update("bookmark", values, "webtoonseq = ?", new String[] { bookmark.getWebtoonseq() });
		}
		if (countRead) {
			db.execSQL("INSERT OR IGNORE INTO history (timesseq, webtoonseq, readcnt) VALUES (?, ?, 0)",
					new Object[] { bookmark.getTimesseq(), bookmark.getWebtoonseq() });
			db.execSQL("UPDATE history SET readcnt = readcnt + 1 WHERE timesseq = ?", new Object[] { bookmark.getTimesseq() });
		}
	}

	/** Saves the place in the episode the work's bookmark is on; a work without one gets one. */
	public void updateBookmarkPosition(BookmarkDomain bookmark) {
		ContentValues values = new ContentValues();
		values.put("position", bookmark.getPosition());
		int rows = writable().update("bookmark", values, "webtoonseq = ? AND timesseq = ?",
				new String[] { bookmark.getWebtoonseq(), bookmark.getTimesseq() });
		if (rows == 0) {
			putBookmark(bookmark, false);
		}
	}

	/** Deletes the work's bookmark if it is still on this episode at this position. */
	public void delete(BookmarkDomain bookmark) {
		writable().delete("bookmark", "webtoonseq = ? AND timesseq = ? AND position = ?",
				new String[] { bookmark.getWebtoonseq(), bookmark.getTimesseq(), bookmark.getPosition() });
	}

	// ── recent list: the bookmarks of works of one kind, last read first ──

	public List<BookmarkDomain> getRecentList(String toonfg) {
		return query(BookmarkDomain.class, "SELECT b.* FROM bookmark b JOIN works w ON w.webtoonseq = b.webtoonseq "
				+ "WHERE w.toonfg = ? ORDER BY b.regdt DESC", toonfg);
	}

	public int getRecentCount(String toonfg) {
		return count("SELECT COUNT(*) FROM bookmark b JOIN works w ON w.webtoonseq = b.webtoonseq WHERE w.toonfg = ?", toonfg);
	}

	/** Removes the recent item the page names by the regdt it was given in recent_reglist. */
	public void deleteRecent(String regdt) {
		writable().delete("bookmark", "regdt = ?", new String[] { regdt });
	}

	// ── genres ──

	public void deleteAllGenres() {
		writable().delete("genres", null, null);
	}

	public void insertGenres(List<GenreDomain> genres) {
		if (genres == null) return;
		SQLiteDatabase db = writable();
		db.beginTransaction();
		try {
			for (GenreDomain genre : genres) {
				ContentValues values = new ContentValues();
				values.put("genreseq", genre.getGenreseq());
				values.put("genrenm", genre.getGenrenm());
				values.put("genreorder", genre.getGenreorder());
				values.put("toonfg", genre.getToonfg());
				db.insert("genres", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
