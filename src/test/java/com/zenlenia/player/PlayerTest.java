/*
 * Tests the player activity one behaviour per test, using Host's fake media store, decoder,
 * surface and clock. Most tests start from twoVideos, with video a playing, and read state back
 * from views, the MediaPlayer, toasts, dialogs, preferences and started intents. Time moves only
 * when a test calls idle, so every time shown can be checked exactly.
 */
package com.zenlenia.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/* The player screen, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Short names for the two visibility values the checks compare against.
	 */
	static final int V = View.VISIBLE, I = View.INVISIBLE;

	PlayerFragment twoVideos() {
		// a is 65000 ms, shown as 01:05; b is 3725000 ms, shown as 01:02:05. Store ids follow
		// insert order, so a is id 1.
		Host.videos("/sdcard/a.mp4=65000", "/sdcard/b.mp4=3725000");
		return Host.play("/sdcard/a.mp4");
	}

	@Test
	public void playsWithTitleLengthAndTickingTime() {
		PlayerFragment p = twoVideos();
		// Two seconds of fake time make the current time 00:02.
		Host.idle(2000);
		assertEquals("a", Host.text(p, R.id.vidTitle));
		assertEquals("01:05", Host.text(p, R.id.totalTime));
		assertEquals("00:02", Host.text(p, R.id.currentTime));
		// volbar is the seek bar; its maximum is the video's length in ms.
		assertEquals(65000, ((SeekBar) p.findViewById(R.id.volbar)).getMax());
		assertTrue(p.mediaPlayer.isPlaying());
	}

	@Test
	public void saysWhenAVideoCannotBePlayed() {
		Host.videos("/sdcard/a.mp4=65000");
		// setDataSource throws for this path. The create listener sets ASSERT, so any MediaPlayer
		// call made in a wrong state fails the test instead of passing silently.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/bad.mp4"), new IOException());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		PlayerFragment p = Host.play("/sdcard/bad.mp4");
		assertEquals("Sorry Video Not Supported", ShadowToast.getTextOfLatestToast());
		assertFalse(p.mediaPlayer.isPlaying());
	}

	@Test
	public void playsAFileFromAnotherAppThatTheStoreLacks() {
		Host.videos("/sdcard/a.mp4=65000");
		Host.decodes("/sdcard/Download/clip.mp4", 5000);
		// The file has no media store row, so the title falls back to "Title Missing". The length
		// still comes from the decoder: 5000 ms, shown as 00:05.
		PlayerFragment p = Host.play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/Download/clip.mp4"))));
		assertEquals("Title Missing", Host.text(p, R.id.vidTitle));
		assertEquals("00:05", Host.text(p, R.id.totalTime));
		assertTrue(p.mediaPlayer.isPlaying());
		Host.click(p, R.id.info);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Menu.FIRST is bookmark and Menu.FIRST + 2 is share. Both answer with a toast for a file
		// that has no store id.
		shadowOf(p).clickMenuItem(Menu.FIRST);
		assertEquals("Bookmark Not Available", ShadowToast.getTextOfLatestToast());
		shadowOf(p).clickMenuItem(Menu.FIRST + 2);
		assertEquals("Not Avaialable", ShadowToast.getTextOfLatestToast());
		// A content URI with id 1 must resolve through the store to a's path and title.
		p = Host.play(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)));
		assertEquals("/sdcard/a.mp4", p.path);
		assertEquals("a", Host.text(p, R.id.vidTitle));
		assertTrue(p.mediaPlayer.isPlaying());
	}

	@Test
	public void playPauseTogglesWithControlsAndAds() {
		PlayerFragment p = twoVideos();
		// Pausing shows the play icon, the control bar and the ads bar; playing again shows pause
		// and hides the ads.
		Host.click(p, R.id.play_pause);
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, Host.icon(p, R.id.play_pause));
		assertEquals(V, Host.shown(p, R.id.barLayout));
		assertEquals(V, Host.shown(p, R.id.adsBar));
		Host.click(p, R.id.play_pause);
		assertTrue(p.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, Host.icon(p, R.id.play_pause));
		assertEquals(I, Host.shown(p, R.id.adsBar));
	}

	@Test
	public void nextWrapsAndPreviousStopsAtTheFirst() {
		PlayerFragment p = twoVideos();
		// Next from b, the last video, wraps to a. Previous from a, the first, stays on a and
		// keeps playing.
		Host.click(p, R.id.next);
		assertEquals("b", Host.text(p, R.id.vidTitle));
		Host.click(p, R.id.next);
		assertEquals("a", Host.text(p, R.id.vidTitle));
		Host.click(p, R.id.prev);
		assertEquals("a", Host.text(p, R.id.vidTitle));
		assertTrue(p.mediaPlayer.isPlaying());
	}

	@Test
	public void draggingTheSeekBarSeeksAndShowsTheTime() {
		PlayerFragment p = twoVideos();
		SeekBar bar = p.findViewById(R.id.volbar);
		// The bar is set to 20000 before a touch down on it. The player is then expected paused at
		// 20000 ms, with 00:20 shown in seekText.
		bar.setProgress(20000);
		bar.dispatchTouchEvent(Host.event(MotionEvent.ACTION_DOWN, 10, 10));
		Host.idle(0);
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(20000, p.mediaPlayer.getCurrentPosition());
		assertEquals("00:20", Host.text(p, R.id.seekText));
		assertEquals(V, Host.shown(p, R.id.seekText));
	}

	@Test
	public void gesturesSeekChangeVolumeAndBrightnessAndTapTheControls() {
		PlayerFragment p = twoVideos();
		// Ten seconds in, so a seek forward starts from a position other than zero.
		Host.idle(10000);
		SeekBar bar = p.findViewById(R.id.volbar);
		int at = bar.getProgress();
		Host.touch(p, MotionEvent.ACTION_DOWN, 100, 200);
		// A 40 px move right at the same y must move both the bar and the player exactly 5000 ms
		// ahead, and lifting the finger resumes play.
		Host.touch(p, MotionEvent.ACTION_MOVE, 140, 200);
		assertEquals(at + 5000, bar.getProgress());
		assertEquals(at + 5000, p.mediaPlayer.getCurrentPosition());
		Host.touch(p, MotionEvent.ACTION_UP, 140, 200);
		assertTrue(p.mediaPlayer.isPlaying());

		AudioManager audio = (AudioManager) p.getSystemService(Activity.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// At x 300, a 40 px move up must raise music volume by one step and show the volume icon
		// and the vertical bar.
		Host.touch(p, MotionEvent.ACTION_DOWN, 300, 300);
		Host.touch(p, MotionEvent.ACTION_MOVE, 300, 260);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.volume, Host.icon(p, R.id.sound));
		assertEquals(V, Host.shown(p, R.id.ProgressBar01));
		Host.touch(p, MotionEvent.ACTION_UP, 300, 260);

		// At x 50, the same upward move changes brightness instead: it rises from the seeded
		// 128/255 by 0.02, the text reads "6" and the brightness icon shows.
		Host.touch(p, MotionEvent.ACTION_DOWN, 50, 300);
		Host.touch(p, MotionEvent.ACTION_MOVE, 50, 260);
		assertEquals(128 / 255f + 0.02f, p.getWindow().getAttributes().screenBrightness, 0.0001f);
		assertEquals("6", Host.text(p, R.id.volumText));
		assertEquals(R.drawable.brightness, Host.icon(p, R.id.sound));
		Host.touch(p, MotionEvent.ACTION_UP, 50, 260);
		// Lifting the finger hides the value text again.
		assertEquals(I, Host.shown(p, R.id.volumText));

		// A tap with no move shows the controls after 400 ms, and they hide again once 5000 ms
		// more have passed.
		Host.touch(p, MotionEvent.ACTION_DOWN, 100, 200);
		Host.touch(p, MotionEvent.ACTION_UP, 100, 200);
		Host.idle(400);
		assertEquals(V, Host.shown(p, R.id.barLayout));
		Host.idle(5000);
		assertEquals(I, Host.shown(p, R.id.barLayout));
	}

	@Test
	public void pinchGrowsAndShrinksTheSurfaceAlike() {
		PlayerFragment p = twoVideos();
		// Starts from half size. The second finger lands 100 px from the first.
		Host.click(p, R.id.normal);
		View surface = p.findViewById(R.id.surfaceview);
		int w = surface.getLayoutParams().width, h = surface.getLayoutParams().height;
		Host.touch(p, MotionEvent.ACTION_DOWN, 100, 200);
		// ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits marks the second
		// finger landing.
		Host.touch(p, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200);
		Host.touch(p, MotionEvent.ACTION_MOVE, 100, 200, 250, 200);
		Host.touch(p, MotionEvent.ACTION_MOVE, 100, 200, 260, 200);
		// Two moves that widen the gap, to 150 then 160 px, add 30 to the width and 20 to the
		// height. Two that narrow it, to 50 then 40 px, must take back exactly the same amounts.
		assertEquals(w + 30, surface.getLayoutParams().width);
		assertEquals(h + 20, surface.getLayoutParams().height);
		Host.touch(p, MotionEvent.ACTION_MOVE, 100, 200, 150, 200);
		Host.touch(p, MotionEvent.ACTION_MOVE, 100, 200, 140, 200);
		assertEquals(w, surface.getLayoutParams().width);
		assertEquals(h, surface.getLayoutParams().height);
	}

	@Test
	public void fullAndHalfSizeSwapTheirButtons() {
		PlayerFragment p = twoVideos();
		View surface = p.findViewById(R.id.surfaceview);
		// Full width after setup. normal halves it and swaps which of the full and normal buttons
		// is visible.
		int full = surface.getLayoutParams().width;
		Host.click(p, R.id.normal);
		assertEquals(full / 2, surface.getLayoutParams().width);
		assertEquals(V, Host.shown(p, R.id.full));
		assertEquals(I, Host.shown(p, R.id.normal));
		Host.click(p, R.id.full);
		assertEquals(full, surface.getLayoutParams().width);
		assertEquals(I, Host.shown(p, R.id.full));
		assertEquals(V, Host.shown(p, R.id.normal));
	}

	@Test
	public void muteSavesTheVolumeAndOutlivesARestart() {
		PlayerFragment p = twoVideos();
		AudioManager audio = (AudioManager) p.getSystemService(Activity.AUDIO_SERVICE);
		// Volume 9 is set first, so that muting to 0 and unmuting back to 9 are both clear to see.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		Host.click(p, R.id.mute);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Mute On", ShadowToast.getTextOfLatestToast());
		// A new player on the same video must still show the muted icon, so the mute state is kept
		// beyond one activity.
		p = Host.play("/sdcard/a.mp4");
		assertEquals(R.drawable.speaker_click, Host.icon(p, R.id.mute));
		Host.click(p, R.id.mute);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Mute Off", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.speaker, Host.icon(p, R.id.mute));
	}

	@Test
	public void repeatDialogSavesTheChoice() {
		PlayerFragment p = twoVideos();
		Host.click(p, R.id.repeatingVid);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's option with view id 1 reads "Loop Playlist". Tapping it closes the dialog,
		// changes the icon and stores 1 under "repeating" in the "settings" preferences.
		assertEquals("Loop Playlist", ((TextView) dialog.findViewById(1)).getText().toString());
		dialog.findViewById(1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.repeat_list, Host.icon(p, R.id.repeatingVid));
		assertEquals(1, p.getSharedPreferences("settings", 0).getInt("repeating", 0));
		// 66000 ms passes a's 65000 ms length, so with the playlist looping, b is playing.
		Host.idle(66000);
		assertEquals("b", Host.text(p, R.id.vidTitle));
	}

	@Test
	public void detailsShowTheVideosFacts() {
		PlayerFragment p = twoVideos();
		Host.click(p, R.id.info);
		ViewGroup details = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// 12345678 bytes is shown as "12.3 Mb", and the format is the file's extension. Every line
		// after the first starts with a newline.
		String[] expected = { "Title:  a", "\nSize: 12.3 Mb", "\nResolution: 640x480", "\nDuration:  01:05", "\nFormat: mp4" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], ((TextView) details.getChildAt(i)).getText().toString());
	}

	@Test
	public void playlistOpensPlaysTheTappedVideoAndCloses() {
		PlayerFragment p = twoVideos();
		Host.click(p, R.id.gotoList);
		ListView lv = p.findViewById(R.id.listView1);
		assertEquals(V, lv.getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		// Choosing row 1 plays b, and the list is hidden once 1000 ms have passed. Tapping the
		// button twice then opens the list and closes it again.
		lv.performItemClick(null, 1, 1);
		assertEquals("b", Host.text(p, R.id.vidTitle));
		Host.idle(1000);
		assertEquals(I, lv.getVisibility());
		Host.click(p, R.id.gotoList);
		Host.click(p, R.id.gotoList);
		assertEquals(I, lv.getVisibility());
	}

	@Test
	public void lockHidesControlsAndIgnoresTouchBackAndMenu() {
		PlayerFragment p = twoVideos();
		// The battery level is broadcast before locking, so the locked bar's status text can start
		// with "45%".
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
		Host.click(p, R.id.lock);
		Host.idle(3000);
		assertEquals(V, Host.shown(p, R.id.lockedBar));
		assertEquals(V, Host.shown(p, R.id.unlock));
		// Three seconds into the 65 s video, the locked bar reads elapsed/total as 00:03/01:05.
		assertEquals("00:03/01:05", Host.text(p, R.id.afterLockedShowTime));
		assertTrue(Host.text(p, R.id.afterLockedShowDeviceTime).startsWith("45%   "));
		// While locked, a tap does not bring the controls back, back does not finish the activity,
		// and the options menu is refused.
		Host.touch(p, MotionEvent.ACTION_DOWN, 100, 200);
		Host.touch(p, MotionEvent.ACTION_UP, 100, 200);
		Host.idle(400);
		assertEquals(I, Host.shown(p, R.id.barLayout));
		p.onBackPressed();
		assertFalse(p.isFinishing());
		assertFalse(p.onPrepareOptionsMenu(null));
		Host.click(p, R.id.unlock);
		assertEquals(I, Host.shown(p, R.id.lockedBar));
		assertEquals(I, Host.shown(p, R.id.unlock));
	}

	@Test
	public void bookmarkIsListedAndPickingItPlaysIt() {
		PlayerFragment p = twoVideos();
		// Next first, so the bookmark goes on b. The second next wraps back to a, so picking the
		// bookmark must switch videos.
		Host.click(p, R.id.next);
		shadowOf(p).clickMenuItem(Menu.FIRST);
		assertEquals("Bookmark Added Susccesfully", ShadowToast.getTextOfLatestToast());
		Host.click(p, R.id.next);
		shadowOf(p).clickMenuItem(Menu.FIRST + 1);
		Intent show = shadowOf(p).getNextStartedActivity();
		BookmarkedVideosList list = Robolectric.buildActivity(BookmarkedVideosList.class, show).setup().get();
		assertEquals(1, list.getListView().getCount());
		assertEquals("b", list.getListView().getItemAtPosition(0));
		list.getListView().performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The list's result is handed to the player by hand, as the system would, and idle lets
		// the player load b.
		shadowOf(p).receiveResult(show, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		Host.idle(0);
		assertEquals("/sdcard/b.mp4", p.path);
		assertEquals("b", Host.text(p, R.id.vidTitle));
		assertTrue(p.mediaPlayer.isPlaying());
	}

	@Test
	public void shareOffersTheVideosUri() {
		PlayerFragment p = twoVideos();
		shadowOf(p).clickMenuItem(Menu.FIRST + 2);
		Intent chooser = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		// Share must send a content URI built from a's store id 1, not the file path.
		assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void statusShowsBatteryAndClock() {
		PlayerFragment p = twoVideos();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
		Host.idle(1000);
		// Level 45 shows the 40 icon.
		assertEquals(R.drawable.ic_battery_40, Host.icon(p, R.id.battery));
		// The clock is hours and minutes in 12-hour form with an AM/PM marker, from the same
		// calendar time.
		assertEquals(DateFormat.format("hh:mm aaa", Calendar.getInstance()).toString(), Host.text(p, R.id.time));
	}

	@Test
	public void leavingAndReturningKeepsThePositionPaused() {
		Host.videos("/sdcard/a.mp4=65000");
		ActivityController<PlayerFragment> c = Robolectric.buildActivity(PlayerFragment.class,
				new Intent().putExtra("videofilepath", "/sdcard/a.mp4"));
		PlayerFragment p = Host.play(c);
		Host.idle(4000);
		int at = p.mediaPlayer.getCurrentPosition();
		// Pausing releases the wake lock and resuming takes it again. The player comes back paused
		// at the same position, with the controls and the play icon showing.
		c.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		c.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(at, p.mediaPlayer.getCurrentPosition());
		assertEquals(V, Host.shown(p, R.id.barLayout));
		assertEquals(R.drawable.play, Host.icon(p, R.id.play_pause));
		Host.click(p, R.id.play_pause);
		Host.idle(1000);
		// The focus key pauses and records the position in pausePosition. That position is past
		// at, because one more second was played.
		p.onKeyDown(KeyEvent.KEYCODE_FOCUS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FOCUS));
		assertFalse(p.mediaPlayer.isPlaying());
		assertEquals(p.mediaPlayer.getCurrentPosition(), p.pausePosition);
		assertTrue(p.pausePosition > at);
	}

	@Test
	public void appWallOpensInABrowserOrSaysNotAvailable() {
		PlayerFragment p = twoVideos();
		// Ads are expected to log under "AdController" during startup.
		assertFalse(ShadowLog.getLogsForTag("AdController").isEmpty());
		Host.click(p, R.id.appWall2);
		Intent view = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().contains("show_app_wall"));
		// With checkActivities(true), starting an activity that nothing resolves fails. The second
		// tap must then fall back to the "Not Avaialable" toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Host.click(p, R.id.appWall2);
		assertEquals("Not Avaialable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backLeavesThePlayer() {
		PlayerFragment p = twoVideos();
		// Back finishes the activity and stops playback.
		p.onBackPressed();
		assertTrue(p.isFinishing());
		assertFalse(p.mediaPlayer.isPlaying());
	}
}
