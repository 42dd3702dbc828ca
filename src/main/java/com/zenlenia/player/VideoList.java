/*
 * Queries the media store for every video, sorted by title. It copies each row's path and title
 * into static lists and shows the titles. A tap starts PlayerFragment with the path at that
 * position, and the only menu item opens Settings. The static fields outlive the activity, so each
 * onCreate clears and refills them.
 */
package com.zenlenia.player;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/*the device's videos from the media store, listed by title; a tap plays one*/
public class VideoList extends ListActivity {
	/**
	 * The only menu item's id; onOptionsItemSelected matches on it, and the tests click it as
	 * Menu.FIRST.
	 */
	private static final int MENU_ITEM_1 = Menu.FIRST;
	/**
	 * Shared with PlayerFragment, which rebuilds them from the same query, so list position i is
	 * cursor position i.
	 */
	public static ArrayList<String> videoPaths = new ArrayList<String>();
	public static ArrayList<String> titles = new ArrayList<String>();
	public static Cursor videocursor;
	/**
	 * BookmarkedVideosList also uses this projection for its lookups by id, so a column removed
	 * here is removed there too.
	 */
	public static String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
			MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION,
			MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED };
	/**
	 * Passed to the query as its sort order. That is why AppTest sees "a" at position 0 even
	 * though b was inserted first.
	 */
	public static String sortBy = MediaStore.Video.Media.TITLE;

	/*shows the titles of the list*/
	class VideoAdapter extends ArrayAdapter<String> {
		/**
		 * Backed by the static titles list, so the rows are whatever onCreate last put into it.
		 */
		VideoAdapter() {
			super(VideoList.this, android.R.layout.simple_list_item_1, titles);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// managedQuery ties the cursor to this activity's lifecycle. The null check in the loop
		// leaves both lists empty if no cursor comes back.
		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, sortBy);
		// Clearing first stops a second onCreate from adding every video a second time.
		videoPaths.clear();titles.clear();
		while(videocursor!=null&&videocursor.moveToNext()){
			videoPaths.add(videocursor.getString(videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
			titles.add(videocursor.getString(videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
		}
		setListAdapter(new VideoAdapter());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, PlayerFragment.class);
		// position also indexes videoPaths, because both lists were filled row by row from the
		// same cursor.
		i.putExtra("videofilepath", videoPaths.get(position));
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ITEM_1, 0, R.string.MENU_SETTINGS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==MENU_ITEM_1){
			startActivity(new Intent(this, Settings.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
