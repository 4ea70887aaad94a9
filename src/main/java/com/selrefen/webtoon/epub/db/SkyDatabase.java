package com.selrefen.webtoon.epub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local data of the books the e-book engine opened, keyed by book code (the episode's timesSeq):
 * the last position read in each book. Rows go when their book file is deleted.
 */
public class SkyDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SkyDatabase.db";
    private static final int DATABASE_VERSION = 1;

    public SkyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Book (BookCode INTEGER PRIMARY KEY, Position REAL NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Book");
        onCreate(db);
    }

    /** position is the page position in the book, 0..1 */
    public void saveLastPosition(int bookCode, double position) {
        ContentValues values = new ContentValues();
        values.put("BookCode", bookCode);
        values.put("Position", position);
        getWritableDatabase().insertWithOnConflict("Book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 0 when the book has no saved position */
    public double getLastPosition(int bookCode) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Position FROM Book WHERE BookCode = ?",
                new String[]{String.valueOf(bookCode)})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    public void deleteBook(int bookCode) {
        getWritableDatabase().delete("Book", "BookCode = ?", new String[]{String.valueOf(bookCode)});
    }
}
