/*
 * Lists the titles of the bookmarked videos. It looks up each bookmarked media store id in the
 * media store to get its title and file path. Tapping a row returns that row's path as the
 * "videofilepath" extra with RESULT_OK, then closes the screen.
 */
package com.zenlenia.player;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jt.DBLayer.DbAdapter;

import java.util.ArrayList;

/*the bookmarked videos; a pick goes back to the player with its path*/
public class BookmarkedVideosList extends ListActivity {
	/**
	 * Filled in the same step as the adapter's titles, so list position i is always index i here.
	 */
	ArrayList<String> paths = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> titles = new ArrayList<String>();
		// The database keeps media store ids; titles and paths come from the media store.
		for(String id : new DbAdapter(this).open().getBookmarks()){
			Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoList.proj,
					MediaStore.Video.Media._ID + "=?", new String[] { id }, null);
			// An id that is no longer in the media store gives an empty cursor. It is then left
			// out of both lists, so no blank row appears and the pairing holds.
			if(c.moveToFirst()){
				titles.add(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
				paths.add(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
			}
			c.close();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent data = new Intent();
		// position is used directly as an index into paths; this relies on onCreate keeping titles
		// and paths in step.
		data.putExtra("videofilepath", paths.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
