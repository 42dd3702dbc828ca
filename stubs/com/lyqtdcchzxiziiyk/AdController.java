package com.lyqtdcchzxiziiyk;

import android.app.Activity;
import android.util.Log;

/*
 * Stand-in for the ad network's SDK, which is not to be had here. It loads and shows no ad: loadAd
 * only logs that it was asked, so the player runs as it would beside the real SDK.
 */
public class AdController {
	private final String sectionId;

	public AdController(Activity activity, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i("AdController", "loadAd: no ad network here, section " + sectionId);
	}
}
