/*
 * Seeds the media store through Host.videos, starts Splash in Robolectric and waits on Host.idle,
 * then builds whichever activity Splash started, using that same intent. It prints that activity's
 * class and, for a list screen, every row it lists.
 */
package com.zenlenia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/*
 * The start: launches the app from Splash as a phone's launcher would, with the media store holding
 * the videos named by -Dvideos (path=durationMs, comma-separated), and prints the screen reached
 * and the titles it lists. Run by name: mvn -q test -Dtest=StartApp -Dvideos=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException {
		// An empty property must give no videos, because splitting an empty string yields one
		// empty entry.
		String videos = System.getProperty("videos", "");
		Host.videos(videos.isEmpty() ? new String[0] : videos.split(","));
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Host.idle(3000);
		// Robolectric gives null here if Splash started nothing, and the next line would then
		// throw.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class comes from the intent's component, and the intent is passed on so the screen
		// gets its extras.
		Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
				.setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		if (screen instanceof ListActivity) {
			ListView list = ((ListActivity) screen).getListView();
			// Each row prints through its item's toString.
			for (int i = 0; i < list.getCount(); i++)
				System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
