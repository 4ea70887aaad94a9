package com.selrefen.epub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrefen.epub.config.EpubConfig;
import com.selrefen.webtoon.epub.db.SkyDatabase;
import com.skytree.epub.Highlight;
import com.skytree.epub.Highlights;

/**
 * The book viewer's local data of a book (book code = the episode's timesseq): its highlights and
 * notes per user, in SQLite ("EpubBook.db"); the last position read, in the engine's book
 * database (SkyDatabase, whose rows go with the book file); and the reader settings
 * (manager.BookManager).
 */
public class BookManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "EpubBook.db";
	private static final int DATABASE_VERSION = 1;

	/** The columns that name one highlight of a user in a book. */
	private static final String KEY = "BookCode = ? AND UserSeq = ? AND IdFg = ? AND StartIndex = ? AND StartOffset = ? AND EndIndex = ? AND EndOffset = ?";

	private final Context context;

	public BookManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Highlight (BookCode INTEGER NOT NULL, UserSeq TEXT NOT NULL, IdFg TEXT NOT NULL, "
				+ "StartIndex INTEGER, StartOffset INTEGER, EndIndex INTEGER, EndOffset INTEGER, Color INTEGER, Style INTEGER, "
				+ "Text TEXT, Note TEXT, IsNote INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Highlight");
		onCreate(db);
	}

	public EpubConfig loadSettings() {
		return new com.selrefen.epub.manager.BookManager(context).getConfig();
	}

	/** The user's highlights in the book, in the order they were made. */
	public Highlights getHighlights(int bookCode, String userseq, String idfg) {
		Highlights highlights = new Highlights();
		try (Cursor c = getReadableDatabase().rawQuery("SELECT StartIndex, StartOffset, EndIndex, EndOffset, Color, Style, Text, Note, IsNote "
				+ "FROM Highlight WHERE BookCode = ? AND UserSeq = ? AND IdFg = ? ORDER BY rowid",
				new String[] { String.valueOf(bookCode), nonNull(userseq), nonNull(idfg) })) {
			while (c.moveToNext()) {
				Highlight h = new Highlight();
				h.startIndex = c.getInt(0);
				h.startOffset = c.getInt(1);
				h.endIndex = c.getInt(2);
				h.endOffset = c.getInt(3);
				h.color = c.getInt(4);
				h.style = c.getInt(5);
				h.text = c.getString(6);
				h.note = c.getString(7);
				h.isNote = c.getInt(8) != 0;
				highlights.addHighlight(h);
			}
		}
		return highlights;
	}

	public void insertHighlight(int bookCode, String userseq, String idfg, Highlight highlight) {
		ContentValues values = values(highlight);
		values.put("BookCode", bookCode);
		values.put("UserSeq", nonNull(userseq));
		values.put("IdFg", nonNull(idfg));
		values.put("StartIndex", highlight.startIndex);
		values.put("StartOffset", highlight.startOffset);
		values.put("EndIndex", highlight.endIndex);
		values.put("EndOffset", highlight.endOffset);
		getWritableDatabase().insert("Highlight", null, values);
	}

	/** Stores the highlight's colour, style and note; inserts it when it is not stored yet. */
	public void updateHighlight(int bookCode, String userseq, String idfg, Highlight highlight) {
		int rows = getWritableDatabase().update("Highlight", values(highlight), KEY, key(bookCode, userseq, idfg, highlight));
		if (rows == 0) {
			insertHighlight(bookCode, userseq, idfg, highlight);
		}
	}

	public void deleteHighlight(int bookCode, String userseq, String idfg, Highlight highlight) {
		getWritableDatabase().delete("Highlight", KEY, key(bookCode, userseq, idfg, highlight));
	}

	public void saveLastPosition(int bookCode, double position) {
		SkyDatabase db = new SkyDatabase(context);
		try {
			db.saveLastPosition(bookCode, position);
		} finally {
			db.close();
		}
	}

	/** 0 when the book has no saved position. */
	public double getLastPosition(int bookCode) {
		SkyDatabase db = new SkyDatabase(context);
		try {
			return db.getLastPosition(bookCode);
		} finally {
			db.close();
		}
	}

	private static ContentValues values(Highlight highlight) {
		ContentValues values = new ContentValues();
		values.put("Color", highlight.color);
		values.put("Style", highlight.style);
		values.put("Text", highlight.text);
		values.put("Note", highlight.note);
		values.put("IsNote", highlight.isNote ? 1 : 0);
		return values;
	}

	private static String[] key(int bookCode, String userseq, String idfg, Highlight h) {
		return new String[] { String.valueOf(bookCode), nonNull(userseq), nonNull(idfg), String.valueOf(h.startIndex),
				String.valueOf(h.startOffset), String.valueOf(h.endIndex), String.valueOf(h.endOffset) };
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
