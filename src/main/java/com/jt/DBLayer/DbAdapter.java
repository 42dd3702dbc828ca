/*
 * Stores bookmarks as rows of media store video ids in a local SQLite table. open() must run
 * first, because addBookmark and getBookmarks both use the db field that only open() sets. The
 * same id can be added any number of times: every call adds a row, and the repeats are merged only
 * when the list is read.
 */
package com.jt.DBLayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/*the app's own database: the bookmarked videos by their media store id*/
public class DbAdapter {
	private static final String DATABASE_NAME = "bookmarks.db";
	private static final int DATABASE_VERSION = 1;
	private final Context context;
	private SQLiteDatabase db;

	/**
	 * The player builds this in its constructor, before it has a base context, so the context is
	 * only kept here and used in open().
	 */
	public DbAdapter(Context context) {
		this.context = context;
	}

	public DbAdapter open() {
		// A new helper is made on every open(). Its onCreate runs only when the database file has
		// no table yet, and that is where the bookmarks table is created.
		db = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoid TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return this;
	}

	public long addBookmark(String videoId) {
		ContentValues values = new ContentValues();
		values.put("videoid", videoId);
		// SQLite's insert returns the new row's _id, or -1 if the row could not be written.
		// Nothing here checks whether the id is already stored.
		return db.insert("bookmarks", null, values);
	}

	/*the bookmarked video ids, each once, oldest bookmark first*/
	public ArrayList<String> getBookmarks() {
		ArrayList<String> ids = new ArrayList<String>();
		// GROUP BY gives one row per id, and MIN(_id) sorts each id by its first bookmark. For
		// example, rows 1:"7", 2:"3" and 3:"7" give ["7", "3"].
		Cursor c = db.rawQuery("SELECT videoid FROM bookmarks GROUP BY videoid ORDER BY MIN(_id)", null);
		while(c.moveToNext())
			ids.add(c.getString(0));
		c.close();
		return ids;
	}
}
