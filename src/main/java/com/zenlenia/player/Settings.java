/*
 * Shows the preference screen built from the settings XML resource, with its own theme and a white
 * list, and listens for changes to the default shared preferences. Pressing back reports RESULT_OK
 * to the launching activity before closing.
 */
package com.zenlenia.player;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Settings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so it applies when the window is created.
		setTheme(R.style.prefernecesTheme);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		// Replaces the transparent background set above, so the list ends up white.
		getListView().setBackgroundColor(Color.rgb(255, 255, 255));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("time")) {
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, null);
		super.onBackPressed();
		finish();
	}
}
