/*
 * Checks the fixed rules the player follows: time format, battery icon steps, the three repeat
 * modes, title cutting, and details text for unusual store values. repeating() writes a mode to
 * the same "settings" preferences the player reads, then plays for 6500 ms, which is past the end
 * of either video.
 */
package com.zenlenia.player;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/* The rules the player's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	static PlayerFragment repeating(int mode, String path) {
		// commit writes the mode at once, before the player is built, so it is in place when the
		// player starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("repeating", mode).commit();
		Host.videos("/sdcard/a.mp4=5000", "/sdcard/b.mp4=6000");
		PlayerFragment p = Host.play(path);
		// 6500 ms is past both lengths, 5000 and 6000 ms, so the end-of-video rule has already
		// acted once.
		Host.idle(6500);
		return p;
	}

	@Test
	public void timeIsMinutesSecondsUnderAnHourAndHoursMinutesSecondsFromOne() {
		// 125000 ms shows as 02:05. 3725000 ms is over an hour, so it gets hours: 01:02:05.
		// 3605000 ms, just over an hour, shows as 01:00:05.
		Host.videos("/sdcard/a.mp4=125000", "/sdcard/b.mp4=3725000", "/sdcard/c.mp4=3605000");
		PlayerFragment p = Host.play("/sdcard/a.mp4");
		assertEquals("02:05", Host.text(p, R.id.totalTime));
		Host.click(p, R.id.next);
		assertEquals("01:02:05", Host.text(p, R.id.totalTime));
		Host.click(p, R.id.next);
		assertEquals("01:00:05", Host.text(p, R.id.totalTime));
	}

	@Test
	public void batteryIconFollowsTheLevelRoundedUpToTens() {
		Host.videos("/sdcard/a.mp4=5000");
		PlayerFragment p = Host.play("/sdcard/a.mp4");
		// Each pair is a broadcast level and the icon expected for it: 5 gives 0, 15 gives 10, and
		// 100 gives 100.
		int[][] levelIcon = { { 5, R.drawable.ic_battery_0 }, { 15, R.drawable.ic_battery_10 }, { 100, R.drawable.ic_battery_100 } };
		for (int[] li : levelIcon) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", li[0]));
			Host.idle(0);
			assertEquals(li[1], Host.icon(p, R.id.battery));
		}
	}

	@Test
	public void noRepeatStopsWithTheControlsShown() {
		// Mode 0: playback stops at the end, with the controls and the play icon showing.
		PlayerFragment p = repeating(0, "/sdcard/a.mp4");
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, Host.shown(p, R.id.barLayout));
		assertEquals(R.drawable.play, Host.icon(p, R.id.play_pause));
	}

	@Test
	public void loopPlaylistWrapsFromTheLastToTheFirst() {
		// Mode 1 starts from b, last in title order, and wraps to a.
		PlayerFragment p = repeating(1, "/sdcard/b.mp4");
		assertEquals("a", Host.text(p, R.id.vidTitle));
		assertTrue(p.mediaPlayer.isPlaying());
	}

	@Test
	public void loopCurrentPlaysTheSameVideoAgain() {
		PlayerFragment p = repeating(2, "/sdcard/a.mp4");
		assertEquals("a", Host.text(p, R.id.vidTitle));
		assertTrue(p.mediaPlayer.isPlaying());
		// a ended at 5000 ms and started over, so at 6500 ms it is about 1500 ms in, under the
		// 2000 ms bound.
		assertTrue(p.mediaPlayer.getCurrentPosition() < 2000);
	}

	@Test
	public void titleIsCutAtFiftyCharacters() {
		// A 60-character name; the title keeps the first 50 characters and adds "...".
		String name = "abcdefghij".repeat(6);
		Host.videos("/sdcard/" + name + ".mp4=5000");
		PlayerFragment p = Host.play("/sdcard/" + name + ".mp4");
		assertEquals(name.substring(0, 50) + "...", Host.text(p, R.id.vidTitle));
	}

	@Test
	public void detailsCutTheSizeAndSayWhenResolutionIsMissing() {
		Host.videos("/sdcard/a.mp4=5000");
		ContentValues v = new ContentValues();
		v.put(MediaStore.Video.Media.SIZE, 123456789);
		v.putNull(MediaStore.Video.Media.RESOLUTION);
		// With no selection, the update changes every row, here the single video: its size becomes
		// 123456789 and its resolution null.
		RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v, null, null);
		PlayerFragment p = Host.play("/sdcard/a.mp4");
		Host.click(p, R.id.info);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup details = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// 123456789 bytes shows as "123 Mb", and a null resolution shows as "Not Availble".
		assertEquals("\nSize: 123 Mb", ((TextView) details.getChildAt(1)).getText().toString());
		assertEquals("\nResolution: Not Availble", ((TextView) details.getChildAt(2)).getText().toString());
	}
}
