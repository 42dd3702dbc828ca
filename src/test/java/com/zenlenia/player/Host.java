/*
 * Stands in for the phone in tests. It installs a real MediaProvider and fills it with rows, gives
 * ShadowMediaPlayer decoding info, fires the surface callbacks, moves the paused main looper and
 * builds touch events. Tests call videos() first, then play(), then drive the player with click,
 * touch and idle, and read results back with text, icon and shown. Every action ends with idle(0),
 * so work the app posted runs before the next check.
 */
package com.zenlenia.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/* Plays what a phone would do for the app: media store, decoding, surface, clock, touches. */
final class Host {
	/** Puts in videos given as path=durationMs, as the media scanner would; titles from file names. */
	static void videos(String... specs) {
		// Registers the provider under the media store authority, so the app's content resolver
		// calls reach it.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Brightness starts at 128, so brightness gestures have a known value to start from.
		android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
		// Async tasks run at once on the calling thread, so their results are ready before the
		// next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (String spec : specs) {
			String[] pd = spec.split("=");
			// The name is the text after the last slash. The title then drops the last dot and
			// what follows it: "/sdcard/a.mp4" gives "a".
			String name = pd[0].substring(pd[0].lastIndexOf('/') + 1);
			ContentValues v = new ContentValues();
			v.put(MediaStore.Video.Media.DATA, pd[0]);
			v.put(MediaStore.Video.Media.TITLE, name.replaceFirst("\\.[^.]*$", ""));
			v.put(MediaStore.Video.Media.DURATION, Long.parseLong(pd[1]));
			// Every video gets the same size and resolution, so detail tests can expect "12.3 Mb"
			// and "640x480" unless they change the row.
			v.put(MediaStore.Video.Media.SIZE, 12345678);
			v.put(MediaStore.Video.Media.RESOLUTION, "640x480");
			v.put(MediaStore.Video.Media.DATE_ADDED, 0);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
			// Each stored video is also made decodable with the same duration, so a MediaPlayer
			// given its path can prepare it.
			decodes(pd[0], Integer.parseInt(pd[1]));
		}
	}

	static void decodes(String path, int durationMs) {
		// The second MediaInfo argument is the preparation delay. At 0 ms, preparing finishes
		// without moving the clock.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Opens the player with the intent, then creates its surface as the window system would. */
	static PlayerFragment play(Intent intent) {
		return play(Robolectric.buildActivity(PlayerFragment.class, intent));
	}

	static PlayerFragment play(ActivityController<PlayerFragment> controller) {
		PlayerFragment p = controller.setup().get();
		// The surface is never created by the test environment. So every callback registered on
		// the fake holder is sent surfaceCreated by hand, after setup has registered the player's
		// callback.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) p.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// Runs whatever surfaceCreated posted before the player goes back to the test.
		idle(0);
		return p;
	}

	static PlayerFragment play(String path) {
		return play(new Intent(RuntimeEnvironment.getApplication(), PlayerFragment.class).putExtra("videofilepath", path));
	}

	static void idle(long ms) {
		// Moves the fake clock forward and runs every task due by then; idle(0) runs only what is
		// already due.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int icon(Activity a, int id) {
		// Returns the resource id the ImageView's drawable was made from, so icons can be compared
		// with R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	/** Sends touches to the player's window, a pointer per x, y pair. */
	static void touch(Activity a, int action, float... xy) {
		a.dispatchTouchEvent(event(action, xy));
		idle(0);
	}

	static MotionEvent event(int action, float... xy) {
		// One pointer for each x, y pair; an odd last value is ignored. For example, (100, 200,
		// 250, 200) gives pointers at (100, 200) and (250, 200).
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices, so pointer 1 in a POINTER_DOWN action is the second
			// pair.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, so every event looks like a fresh gesture start.
		// Meta state, buttons, device, edges, source and flags are 0, and the x and y precision
		// are 1.
		return MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
