package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/*
 * Stand-in for the phone's media store, which Robolectric does not have: the videos in one SQLite
 * table, put in as the media scanner would and read with projection, selection and sort order,
 * or by the id that ends a video's Uri.
 * The start and the tests register it for MediaStore.AUTHORITY.
 */
public class MediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// The table is in memory only, so its videos vanish with this provider, unlike the
		// platform's store on disk.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
				+ " _size INTEGER, date_added INTEGER, duration INTEGER, resolution TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A Uri ending in an id, as apps hand on, reads that video alone.
		if (uri.getLastPathSegment().matches("\\d+"))
			return db.query("video", projection, "_id=?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
		return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("video", null, values));
	}

	@Override
	public String getType(Uri uri) {
		// This is one directory type for every Uri, even one ending in an id, unlike the platform.
		return "vnd.android.cursor.dir/video";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("video", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("video", values, selection, selectionArgs);
	}
}
