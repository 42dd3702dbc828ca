/*
 * Shows the playlist titles in the base class's text rows. The row at index current is drawn green
 * and every other row white.
 */
package com.zenlenia.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/*the player's playlist: the video titles, the one playing in green*/
public class CustomListView extends ArrayAdapter<String> {
	/**
	 * An index into the titles given to the constructor. A value outside 0 to count-1 leaves every
	 * row white.
	 */
	int current;

	public CustomListView(Context context, ArrayList<String> titles, int current) {
		super(context, android.R.layout.simple_list_item_1, titles);
		this.current = current;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		// The colour is set on every call, because a reused row still has the colour of the row it
		// showed before.
		row.setTextColor(position == current ? Color.GREEN : Color.WHITE);
		return row;
	}
}
