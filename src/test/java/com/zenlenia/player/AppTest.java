/*
 * Runs the launch screen, the video list and settings under Robolectric, with Host standing in for
 * the device. Tests move the main looper clock by set amounts to reach timed steps. They then
 * check which activity was started and what extras it carried.
 */
package com.zenlenia.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The screens before the player: Splash, VideoList and Settings. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void splashOpensVideoListAfterItsFade() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing has started at 1900 ms. After 700 ms more, 2600 in all, VideoList must have
		// started and Splash must be finishing, so the switch falls between those two times.
		Host.idle(1900);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Host.idle(700);
		assertEquals(VideoList.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void videoListShowsTitlesAndPlaysTheTappedOne() {
		// b is inserted before a, so the title sort decides the order: position 0 is "a", and
		// position 1 carries b's path.
		Host.videos("/sdcard/b.mp4=1000", "/sdcard/a.mp4=1000");
		VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
		ListView lv = list.getListView();
		assertEquals(2, lv.getCount());
		assertEquals("a", lv.getItemAtPosition(0));
		lv.performItemClick(null, 1, 1);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(PlayerFragment.class.getName(), started.getComponent().getClassName());
		assertEquals("/sdcard/b.mp4", started.getStringExtra("videofilepath"));
	}

	@Test
	public void settingsChangeWhatThePlayerShows() {
		Host.videos("/sdcard/a.mp4=10000");
		VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
		// Menu.FIRST is VideoList's only item. The intent it starts is used to build Settings.
		shadowOf(list).clickMenuItem(Menu.FIRST);
		Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The first two settings rows are toggled by position; the trailing comments name what
		// each one changes.
		settings.getListView().performItemClick(null, 0, 0); // time
		settings.getListView().performItemClick(null, 1, 1); // fullscreen
		PlayerFragment p = Host.play("/sdcard/a.mp4");
		Host.idle(3000);
		// With the time row toggled, the clock shows time left: a 10000 ms video minus 3000 ms
		// played leaves 7000 ms, shown as 00:07.
		assertEquals("00:07", Host.text(p, R.id.currentTime));
		// After the fullscreen row is toggled, the player's window must not have FLAG_FULLSCREEN
		// set.
		assertEquals(0, p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
