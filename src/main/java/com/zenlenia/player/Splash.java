/*
 * Shows a splash image for two seconds, fades it out over 500 ms, then opens VideoList and
 * finishes itself. A CountDownTimer started in onCreate triggers the fade-out when it finishes,
 * and the animation listener's end callback does the hand-off. onDestroy cancels the timer, so a
 * splash closed early never starts the fade.
 */
package com.zenlenia.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends Activity {
	Animation fadeOutAnimation;
	private ImageView mUiBackground = null;
	protected boolean _active = true;
	protected int _splashTime = 500; // duration of the fade-out in ms
	public static boolean splashflag = true;
	CountDownTimer cdt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		mUiBackground = (ImageView) findViewById(R.id.splash_imgviw);

		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				android.R.anim.fade_out);
		// Overrides the platform fade duration, so the splash lasts about 2000 + 500 = 2500 ms.
		fadeOutAnimation.setDuration(_splashTime);

		// Declare an animation listener to listen to when an animation is
		// started, ended, or repeated

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				Intent i = new Intent(getApplicationContext(), VideoList.class);
				// The splash is finished before VideoList starts, so pressing back in VideoList
				// does not return here.
				finish();
				startActivity(i);
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {
				// Disable the view before the animation starts
				mUiBackground.setEnabled(false);

			}

		});

		// Runs for 2000 ms with 1000 ms ticks; onTick does nothing, and only onFinish matters.
		cdt = new CountDownTimer(2000, 1000) {

			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				mUiBackground.startAnimation(fadeOutAnimation);
			}

		};
		cdt.start();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		cdt.cancel();

	}

}
