/*
 * Plays one local video at a time on a SurfaceView through a MediaPlayer, full screen and in
 * landscape, with a playlist built from the device media store in VideoList's shared static lists.
 * Once the surface exists, surfaceCreated resolves the path from the intent, a PrepareAdapter task
 * rebuilds the list in the background, and playVideo then starts playback. A one-second handler
 * loop keeps the seek bar and the time labels current. Scroll gestures change volume, brightness
 * or position, two fingers resize the surface, and taps toggle the control bars. Repeat mode, mute
 * and the saved volume live in the "settings" preferences, and the lifecycle methods save the
 * position and replay it on return.
 */
package com.zenlenia.player;

import static android.provider.Settings.System.SCREEN_BRIGHTNESS;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings.SettingNotFoundException;
import android.text.format.DateFormat;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jt.DBLayer.DbAdapter;
import com.jt.progressBars.VerticalProgressBar;
import com.lyqtdcchzxiziiyk.AdController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*full screen video player in landscape orientation*/
public class PlayerFragment  extends Activity implements SurfaceHolder.Callback,OnClickListener{
	/**
	 * Ids for the options menu; onCreateOptionsMenu adds only the first three, and
	 * onOptionsItemSelected switches on the same values.
	 */
	private static final int MENU_ITEM_1 = Menu.FIRST;
	private static final int MENU_ITEM_2 = Menu.FIRST+1;
	private static final int MENU_ITEM_3 = Menu.FIRST+2;
	private static final int MENU_ITEM_4 = Menu.FIRST+3;
	private static final int MENU_ITEM_5 = Menu.FIRST+4;
	/**
	 * Runs the delayed runnables posted by startPlayProgressUpdater on the thread that created the
	 * activity, which is the UI thread, so the label updates inside them are allowed.
	 */
	private final Handler handler = new Handler();
	MediaPlayer mediaPlayer;
	TextView vidLenght;
	/**
	 * Formatted duration of the current video, set by playVideo; the progress loop compares
	 * curTime with it to notice that playback reached the end.
	 */
	String length =null;
	String title;
	BroadcastReceiver batteryReceiver;
	TextView appWall;
	/*Layouts of screen*/
	RelativeLayout relative;RelativeLayout barLayout;Display display;
	RelativeLayout videoView;RelativeLayout lockLayout;LinearLayout adsBar;
	RelativeLayout videoLayout;RelativeLayout titleBar;
	/**
	 * curTime is the formatted current position, refreshed each second. Bprog is the brightness
	 * step from 0 to 10 shown while brightness is being dragged.
	 */
	String curTime="0";int Bprog,brightnessProg;
	/**
	 * w and h are the current surface size in pixels; pinch and the full/normal buttons change
	 * them, and pinch never grows them past vidWidth and vidheight.
	 */
	int w,h;int sizeOfArray;
	int vidWidth,vidheight;AudioManager audioManager;
	
	/**
	 * curBrightness is the window brightness on a 0..1 scale; curVolume is the music-stream volume
	 * level that the gestures and mute track step by step.
	 */
	float curBrightness;int curVolume;
	/**
	 * dist0 is the finger spread when the second finger lands; distCurrent is the spread on each
	 * later move of the pinch.
	 */
	float dist0,distCurrent;
	SurfaceView surfaceView;
	SeekBar seekBar;protected MyGestureListener myGestureListener;
	SurfaceHolder surfaceHolder;TextView currentTime,deviceTime;TextView volumeText,titleOfVid,lockedVideoTime,lockedDeviceTime;
	ImageView prev,next,playPauseVideo,fullScreen,normalScreen,lockedImg,unLock;
	VerticalProgressBar vProgressBar;
	/**
	 * pause is set when playback stops without the user leaving on purpose; onResume then sets
	 * resume, and resume makes playVideo seek back to pausePosition.
	 */
	TextView seektext;boolean resume = false;boolean pause = false;
	ImageView sound; String videoRunningTime="0" ;ImageView gotoList,repeatImg;
	/**
	 * The three flags lock a scroll to one kind of gesture: the first volume, brightness or seek
	 * step clears the other two, and ACTION_UP sets all three back to true.
	 */
	boolean remaingPassedTime = false;boolean playPaused = false; boolean flagSeek = true;boolean flagBright = true;
	/**
	 * leftOnPurpose keeps onPause from saving the position; playlist is true while the list view
	 * is slid down.
	 */
	boolean flagVol = true;boolean leftOnPurpose  = false;boolean playlist = false;boolean mute = false;
	/**
	 * singleTap is true while the bars are hidden, so the next confirmed tap shows them.
	 */
	ImageView info,battery,muteImg; ListView lv; boolean singleTap = true; boolean locked = false;
	/**
	 * thresh is the scroll distance in pixels needed to count as a step; it drops to 2 once a
	 * gesture is under way and goes back to 5 on ACTION_UP.
	 */
	int startX,startY, thresh = 10;SharedPreferences repeatingPref;WakeLock wl;KeyguardLock lock;
	/**
	 * Raw battery percent from the last broadcast, shown next to the clock on the locked bar.
	 */
	CountDownTimer cdt1,cdt2;int batteryLevelAfterLocked;
	int level;
	String path;
	ImageView ext;PrepareAdapter async;
	 
	/**
	 * Row count of the last media store query, used as the loop bound when the lists are rebuilt.
	 */
	int size =0;
	int repeating =0;//0 none, 1 repeating list, 2 repeating current video
	int count =1;//number of touch pointers
	/**
	 * pausePosition is a position in milliseconds; onResume turns any value of 1 or less into 0,
	 * and playVideo only treats values above 1 as a real saved spot.
	 */
	int touchState;int pausePosition =1;
	final int IDLE = 0, TOUCH = 1, PINCH = 2;
	 /**
	  * Five-second timer that hides the bars; it stays null until the first confirmed tap, which
	  * is why every use checks for null or sits in a try.
	  */
	 CountDownTimer cdt;DbAdapter adapter;
	 /**
	  * Position of the current video in VideoList.videoPaths and titles; it becomes -1 when
	  * indexOf finds no matching path.
	  */
	 int index = 0;
	 
	 /**
	  * Rebuilds the playlist off the UI thread behind a non-cancelable progress dialog, then
	  * starts playback on the UI thread. doInBackground returns null, so the result passed on
	  * carries nothing.
	  */
	 class PrepareAdapter extends AsyncTask<Void, Void, VideoList.VideoAdapter>{
			ProgressDialog dialog;
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(PlayerFragment.this);
				dialog.setMessage("Loading...");
				dialog.setIndeterminate(true);
				dialog.setCancelable(false);
				dialog.show();
			}

			

			@Override
			protected VideoList.VideoAdapter doInBackground(Void... params) {
				
				// Also sets index to the position of path, which playVideo needs for the title
				// lookup.
				init_phone_video_list();
				return null;
			}
			@Override
			protected void onPostExecute(VideoList.VideoAdapter result) {
				
				super.onPostExecute(result);
				dialog.dismiss();
				// Runs only after the list is rebuilt, so the title lookup in playVideo sees the
				// fresh index.
				playVideo();
				Log.i("sdcard run", path+" "+index);
				
			}
		 }
	
	 /**
	  * The database adapter is made with the activity as its context at construction; init opens
	  * it before any bookmark is added.
	  */
	 public PlayerFragment(){adapter = new DbAdapter(PlayerFragment.this);}
	/*is the first method of lifeCycle,is called when activities starts*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The fullscreen flag is set before setContentView; onResume later sets or clears it from the
	// "fullscreen" preference.
	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN , LayoutParams.FLAG_FULLSCREEN);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	this.setContentView(R.layout.playerlayout);
	// The window type is set to a keyguard dialog here and again by the lock button; the unlock
	// button returns it to TYPE_APPLICATION.
	this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
	 // Snapshot of the list size at creation; it is not updated when PrepareAdapter rebuilds the
	 // list.
	 sizeOfArray = VideoList.videoPaths.size();
	//initialization of media player and getRequired video path
	this.mediaPlayer  = new MediaPlayer();
	Intent i = getIntent();
	Bundle extras = i.getExtras();
	// Extras are null when the activity is opened with only a data Uri; surfaceCreated then
	// resolves the path from that Uri.
	if(extras != null){
		path = extras.getString("videofilepath");
		
	}
	audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	
	display = getWindowManager().getDefaultDisplay(); 
	// The display size becomes both the starting surface size and the upper bound for pinch zoom
	// and the full-screen button.
	w = vidWidth = display.getWidth();
	h = vidheight = display.getHeight();
	// Must run after vidWidth and vidheight are set, because it sizes the surface from them.
	this.init();
	
	// The repeat mode is read again from preferences on each completion. Mode 0 cancels the hide
	// timer, shows both bars and the play icon, and clears singleTap so the next tap hides them.
	// Mode 1 moves to the next video and wraps: with three videos at index 2 it plays index 0.
	// Mode 2 seeks to the start and plays again without preparing.
	mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
		repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
		repeating = repeatingPref.getInt("repeating",0);
			if(curTime!=null){
				switch (repeating) {
				case 0:
					if(cdt!=null)
						cdt.cancel();
			        barLayout.setVisibility(View.VISIBLE);
					titleBar.setVisibility(View.VISIBLE);
					playPauseVideo.setImageResource(R.drawable.play);
					singleTap  = false;
					break;
				case 1:
					index++;
					if(index>=VideoList.videoPaths.size())
						index=0;
					path = VideoList.videoPaths.get(index);
					pausePosition =0;
					// playVideo only resets a player that is still playing, and a completed player
					// is not, so the reset here puts it back in the idle state before
					// setDataSource.
					mediaPlayer.reset();
					playVideo();
					break;
				case 2:
					mediaPlayer.seekTo(0);
					mediaPlayer.start();
					break;
				default:
					break;
				}
				
				}
		}});
	
	// The percent is divided by 10 as a float and rounded up to pick an icon: 35 gives 3.5, then
	// 4, the 40 icon; 100 gives 10, the full icon; -1 gives -0.1, which rounds and casts to case
	// 0.
	batteryReceiver = new BroadcastReceiver() {
		float level = -1;
		@Override
		public void onReceive(Context context, Intent intent) {
			level = intent.getIntExtra("level", -1);
			batteryLevelAfterLocked = intent.getIntExtra("level", -1);
			Log.i("BatteryManager", "level is " + level);
			level/=10;
			level = (int)Math.ceil(level);
			Log.i("level",""+level);
			switch((int)level){
			
			case 0:
				battery.setImageResource(R.drawable.ic_battery_0);
				break;
			case 1:
				battery.setImageResource(R.drawable.ic_battery_0);
				break;
			case 2:
				battery.setImageResource(R.drawable.ic_battery_10);
				break;
			case 3:
				battery.setImageResource(R.drawable.ic_battery_20);
				break;
			case 4:
				battery.setImageResource(R.drawable.ic_battery_40);
				break;
			case 5:
				battery.setImageResource(R.drawable.ic_battery_40);
				break;
			case 6:
				battery.setImageResource(R.drawable.ic_battery_60);
				break;
			case 7:
				battery.setImageResource(R.drawable.ic_battery_60);
				break;
			case 8:
				battery.setImageResource(R.drawable.ic_battery_80);
				break;	
			case 9:
				battery.setImageResource(R.drawable.ic_battery_80);
				break;	
			case 10:
				battery.setImageResource(R.drawable.ic_battery_100);
				break;	
			default:
				break;
			}
		
			
		}
	};
	Window win = getWindow();
	// Shows the window over the lock screen, dismisses the keyguard, turns the screen on and keeps
	// it on while this activity is in front.
	win.addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_DISMISS_KEYGUARD);
	win.addFlags(LayoutParams.FLAG_TURN_SCREEN_ON | LayoutParams.FLAG_KEEP_SCREEN_ON);
	IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	// Battery changes are sticky broadcasts, so registering delivers the current level at once and
	// the icon is set without waiting for a change.
	registerReceiver(batteryReceiver, filter);
	
	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	 // A full wake lock keeps the screen and CPU on; onPause releases it and onResume acquires it
	 // again.
	 wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
	// One hold however often it is taken; onPause lets it go and onResume takes it again.
	wl.setReferenceCounted(false);
	wl.acquire();
	
	KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	 // Obtained here but only used by the lock button, which disables the keyguard, and onDestroy,
	 // which re-enables it.
	 lock = km.newKeyguardLock("keyguard");
	 
	 
	 AdController ad = new AdController(this, "YOUR_AD_SECTION_ID");
	 ad.loadAd();
}
	 
	/*all videolayout(UI) initializations goes here */
	public void init(){
		// Looks up every view, sends clicks to onClick and touches on the main layout to the
		// gesture listener, registers this activity as the surface callback, and restores the mute
		// state and repeat icon from preferences.
		repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
		// The database must be open before addBookmark writes to it.
		adapter.open();
		volumeText =(TextView)findViewById(R.id.volumText);
		seektext =(TextView)findViewById(R.id.seekText);
		vidLenght =(TextView)findViewById(R.id.totalTime);
		currentTime =(TextView)findViewById(R.id.currentTime);
		titleOfVid  =(TextView)findViewById(R.id.vidTitle);
		appWall = (TextView)findViewById(R.id.appWall2);
		appWall.setOnClickListener(this);
	
		lockLayout = (RelativeLayout)findViewById(R.id.lockedBar);
		deviceTime = (TextView)findViewById(R.id.time);
		volumeText.setVisibility(View.INVISIBLE);sound = (ImageView)findViewById(R.id.sound);
		sound.setVisibility(View.INVISIBLE);playPauseVideo = (ImageView)findViewById(R.id.play_pause);
	    next = (ImageView)findViewById(R.id.next);
		prev = (ImageView)findViewById(R.id.prev);
		fullScreen = (ImageView)findViewById(R.id.full);normalScreen =(ImageView)findViewById(R.id.normal);
		info = (ImageView)findViewById(R.id.info);
		battery = (ImageView) findViewById(R.id.battery);
		repeatImg = (ImageView)findViewById(R.id.repeatingVid);
		muteImg  =(ImageView)findViewById(R.id.mute);gotoList = (ImageView)findViewById(R.id.gotoList);
		lockedImg = (ImageView)findViewById(R.id.lock);unLock = (ImageView)findViewById(R.id.unlock);
		lockedVideoTime = (TextView)findViewById(R.id.afterLockedShowTime);
		lockedDeviceTime = (TextView)findViewById(R.id.afterLockedShowDeviceTime);adsBar = (LinearLayout)findViewById(R.id.adsBar);
		fullScreen.setOnClickListener(this);normalScreen.setOnClickListener(this);info.setOnClickListener(this);next.setOnClickListener(this);
		prev.setOnClickListener(this);playPauseVideo.setOnClickListener(this);repeatImg.setOnClickListener(this);muteImg.setOnClickListener(this);
		gotoList.setOnClickListener(this);lockedImg.setOnClickListener(this);unLock.setOnClickListener(this);
		
	    // Built with the activity context, so it creates its own GestureDetector with itself as
	    // the listener.
	    myGestureListener = new MyGestureListener(PlayerFragment.this);
	    
	    relative = (RelativeLayout)findViewById(R.id.mainRelative);
		barLayout = (RelativeLayout)findViewById(R.id.barLayout);titleBar = (RelativeLayout)findViewById(R.id.titleBar);
		barLayout.setVisibility(View.INVISIBLE);
		
		// Touches on the main layout go straight to the gesture detector; onTouchEvent also feeds
		// the same detector for events that reach the activity.
		relative.setOnTouchListener(myGestureListener);
		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView)findViewById(R.id.surfaceview);
		// The surface starts at the full display size.
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(vidWidth,vidheight));
		surfaceHolder = surfaceView.getHolder();
		// With this callback, surfaceCreated starts the loading and playback only once the surface
		// exists.
		surfaceHolder.addCallback(this);
	    // Push buffers are the surface type MediaPlayer output needs on older Android versions.
	    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    vProgressBar = (VerticalProgressBar)findViewById(R.id.ProgressBar01);
	    vProgressBar.setVisibility(View.INVISIBLE);
	    
		seekBar = (SeekBar)findViewById(R.id.volbar);
		// Pauses on touch down, and on every event seeks the player to the bar's progress and
		// shows that time. On release it waits half a second on the UI thread, resumes unless
		// playback is at the end or was paused by the user, and restarts the updater. Returning
		// false lets the SeekBar still handle the drag itself.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 if (event.getAction() == MotionEvent.ACTION_DOWN) { 
	                   mediaPlayer.pause(); 
	                } 
	              seekChange(v);
				seektext.setText(getTimeString(seekBar.getProgress()));
				seektext.setVisibility(View.VISIBLE);
				 if(event.getAction() == MotionEvent.ACTION_UP){ 
					 try {
						 
						Thread.sleep(500);

					} catch (Exception e) {
						
					}
					// curTime equal to length means the video already finished; playPaused means
					// the user paused it, and both cases stay paused.
					if(!curTime.equals(length)&&!playPaused)
					{
						 mediaPlayer.start();
						 currentTime.setText(videoRunningTime);
					}
				
					startPlayProgressUpdater();
					seektext.setVisibility(View.INVISIBLE);
				}
				
				return false;
			}
		});
		
		try {
			// The system brightness on a 0..255 scale is turned into the 0..1 window scale, so 128
			// gives about 0.5. If the setting is missing, curBrightness stays 0.
			curBrightness = android.provider.Settings.System.getInt(
	                getContentResolver(), SCREEN_BRIGHTNESS);
				curBrightness/=255;	
			} catch (SettingNotFoundException e) {
				e.printStackTrace();
			}
			
		//repeating bar initializations
		repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
		// A stored mute applies at once by setting the music stream to 0.
		mute = repeatingPref.getBoolean("mute",false);
		repeating = repeatingPref.getInt("repeating",0);
		if(mute){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0 , 0);
			muteImg.setImageResource(R.drawable.speaker_click);
		}
		
		//repeating three cases depending on value of repeating        
		switch (repeating) {
		case 0:
			repeatImg.setImageResource(R.drawable.repeat_click);
			break;
		case 1:
			repeatImg.setImageResource(R.drawable.repeat_list);
			break;
		case 2:
			repeatImg.setImageResource(R.drawable.repeat);
			break;
		default:
			break;
		}
		
		//setting  listView and list onClick 
		lv = (ListView)findViewById(R.id.listView1);
		// A tapped row becomes the new index and path; the player is reset and pausePosition
		// cleared before the list slides away and the chosen video plays.
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				index = pos;
				path  = VideoList.videoPaths.get(pos);
				mediaPlayer.pause();mediaPlayer.reset();
				pausePosition = 0;
				playlist = false;
				doSlideUp();
				hideBarsNList();
				playVideo();
			}
		});deviceTime.setText(getDeviceTime());
	}	
	/**
	 * The bar's progress is a position in milliseconds, because playVideo sets the bar's maximum
	 * to the duration.
	 */
	private void seekChange(View v){
	    SeekBar sb = (SeekBar)v;
	    mediaPlayer.seekTo(sb.getProgress());
	}
	/**
	 * Sets the bar to the current position, then posts a runnable one second later that refreshes
	 * the clock and labels and calls this method again. Each run therefore queues the next, and
	 * the labels update about once a second.
	 */
	public void startPlayProgressUpdater() {
	
		seekBar.setProgress(mediaPlayer.getCurrentPosition());
		Runnable notification = new Runnable() { 
		public void run() {
			deviceTime.setText(getDeviceTime());
			startPlayProgressUpdater(); 
			curTime = getTimeString(mediaPlayer.getCurrentPosition());
			videoRunningTime = currentVideoTime();
			          // In no-repeat mode, reaching the full length switches the button back to
			          // the play icon.
			          if(curTime!=null&&curTime.equals(length )&&repeating ==0){
						handler.removeMessages(0);
						playPauseVideo.setImageResource(R.drawable.play);
			          }
						   
			          currentTime.setText(videoRunningTime); 
			          // The locked bar shows "position/length", then the battery percent and the
			          // device clock.
			          lockedVideoTime.setText(videoRunningTime+"/"+length);
			          lockedDeviceTime.setText(batteryLevelAfterLocked+"%"+"   "+
							getDeviceTime());
			        
             } 
         };
         handler.postDelayed(notification,1000); 
	}
	/**
	 * Plain pass-through overrides; the playback position is not kept in the bundle but in
	 * pausePosition between onPause and onResume.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);

	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);	    
	}
	@Override
	public Object onRetainNonConfigurationInstance() {
	return super.onRetainNonConfigurationInstance();
	}
		
	/**
	 * Loads path with setDataSource and prepare on the calling thread, sets the bar's maximum to
	 * the duration, resumes if asked, starts playback, then sets the title and length labels and
	 * starts the updater. A bad argument or an unsupported file returns before start; an illegal
	 * state falls through and still calls start.
	 */
	public void playVideo(){
		//method to play video
		if(mediaPlayer.isPlaying()){ 
			mediaPlayer.pause(); 
			mediaPlayer.reset();
			}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    surfaceHolder = surfaceView.getHolder();
	    mediaPlayer.setDisplay(surfaceHolder);
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			seekBar.setMax(mediaPlayer.getDuration());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {		
			e.printStackTrace();
		} catch (IOException e) {		
			e.printStackTrace();	
			Toast.makeText(getApplicationContext(),
					"Sorry Video Not Supported",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, a saved pausePosition of 30000 seeks both the player and the bar to 29500.
		if(resume){
			//resume slightly before the saved position
			mediaPlayer.seekTo(pausePosition-500);
			seekBar.setProgress(pausePosition-500);
			
		}
		// With a real saved spot, the video plays for one second and then pauses, leaving a frame
		// on screen; for a fresh start the button shows the pause icon instead.
		if(pausePosition>1 && resume){
			CountDownTimer cdt1 = new CountDownTimer(1000,1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				
				@Override
				public void onFinish() {
					mediaPlayer.pause();
					
				}
			};cdt1.start();
			
		}
		else{
		playPauseVideo.setImageResource(R.drawable.pause);
		}
		mediaPlayer.start();
		
		
		
		//playing video with it's title;
		try{
			// An index of -1 or one past the end of titles throws, and the title falls back to
			// "Title Missing".
			title = VideoList.titles.get(index);
		}
		catch(Exception e){
			title ="Title Missing";
		}
		// A 60-character title keeps its first 50 characters plus "...", 53 in all.
		if(title.length()>50){
			title = title.substring(0, 50);
			title+="...";
		}
		titleOfVid.setText(title);
			
		// The length label is set after start; the progress loop compares curTime against this
		// same string.
		length = getTimeString(mediaPlayer.getDuration());
		vidLenght.setText(length);
		startPlayProgressUpdater(); 
	 }
		
	//converting time into Hours:minutes:seconds
	private String getTimeString(long millis) {
	     StringBuffer       buf = new StringBuffer();
	     // Integer division drops the remainder at each step, so 125999 ms still gives 2 minutes
	     // and 5 seconds.
	     int hours = (int) (millis / (1000 * 60 * 60));
	     int minutes = (int) ( (millis % (1000*60*60)) / (1000*60) );
	     int seconds = (int) ( ((millis % (1000*60*60)) % (1000*60)) /1000 );
	     String s;
	     // Under one hour the result is mm:ss; for example, 125000 ms gives "02:05". From one hour
	     // up it is hh:mm:ss; for example, 3725000 ms gives "01:02:05", and 3605000 ms gives
	     // "01:00:05".
	     if(hours<=0){
	    	  buf
	          .append(String.format("%02d", minutes))
		      .append(":")
		      .append(String.format("%02d", seconds));
		     s =   buf.toString();
	     }
	     else{
			     buf
			    .append(String.format("%02d", hours))
		        .append(":")
		        .append(String.format("%02d", minutes))
			    .append(":")
			    .append(String.format("%02d", seconds));
			    s =  buf.toString();
	}
	     return s;
	}
	/* converting milliseconds into a date string*/
	public String getMiliToDate(long time)
	 {
		SimpleDateFormat    formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm");
		Calendar             calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return formatter.format(calendar.getTime());
		
	 }
	/**
	 * Gives the device clock in 12-hour form with the AM/PM marker, used on the control bar and
	 * the locked bar.
	 */
	public String getDeviceTime(){
	    return (String)DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
	}
	
	/*the file of a content Uri from another app, looked up in the media store; else the Uri's path*/
	public String getPathOf(Uri uri){
		// Only content Uris are looked up; managedQuery ties the cursor to the activity's
		// lifecycle. When the column or the row is missing, or the scheme is not content, the
		// plain Uri path is used, so a file Uri yields its own path.
		Cursor c = "content".equals(uri.getScheme()) ? managedQuery(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null) : null;
		int col = c==null ? -1 : c.getColumnIndex(MediaStore.Video.Media.DATA);
		return col>=0&&c.moveToFirst() ? c.getString(col) : uri.getPath();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	int height) {
	}
	
	/*is called when the surface is created*/
	public void surfaceCreated(SurfaceHolder holder)
	{
			final Intent i = getIntent();
			final Bundle extras = i.getExtras();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(pause){
						playVideo();
					}
					else{
			if(extras != null){
		    path = extras.getString("videofilepath");
			if(path !=null && !path.equals("")){
				new PrepareAdapter().execute();}
			else{
				pause = false;
			path  =  getPathOf(i.getData());
			new PrepareAdapter().execute();
				}
			}
			else{
				pause = false;
				path  =  getPathOf(i.getData());
				new PrepareAdapter().execute();
			}}}});	
	}

	
	public void surfaceDestroyed(SurfaceHolder holder){
    }
	
	public void onError(MediaPlayer mediaPlayer, int what, int extra) {
		}
	
	
	
	/**
	 * Builds a dialog of six text rows from the media store row at index; when there is no row,
	 * the fields stay empty strings.
	 */
	public void showDetails(){
		 final Dialog dialog = new Dialog(PlayerFragment.this);
		 dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation;
		 dialog.setTitle("Video Details");
		 dialog.setCancelable(true);dialog.setCanceledOnTouchOutside(true);
		LinearLayout ll = new LinearLayout(PlayerFragment.this);ll.setOrientation(LinearLayout.VERTICAL);
		TextView sizeTV = new TextView(PlayerFragment.this);TextView nameTV   = new TextView(PlayerFragment.this);
		TextView formatTV = new TextView(PlayerFragment.this);TextView resolutionTV = new TextView(PlayerFragment.this); 
		TextView dateTV = new TextView(PlayerFragment.this);TextView timeTV = new TextView(PlayerFragment.this);
		 sizeTV.setTextSize(18);nameTV.setTextSize(18);formatTV.setTextSize(18);resolutionTV.setTextSize(18);dateTV.setTextSize(18);timeTV.setTextSize(18);
		 String size="",title="",format="",resolution="",date="",time="";
		 
		   // A file outside the media store (index -1) has no row to show.
		   if(!VideoList.videocursor.equals(null)&&index>=0){
			  
			   // The cursor is queried again so that it reflects the store now, and row index
			   // matches the list because both were built from the same query and order.
			   VideoList.videocursor.requery();
			   VideoList.videocursor.moveToPosition(index);
		   size = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
		   title= VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		   resolution = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
		   time = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
		   format = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		   date = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
		   // The media store gives seconds.
		   date =  getMiliToDate(Long.parseLong(date)*1000);
		   // The last three characters of the file path serve as the format, so "/sdcard/a.mp4"
		   // gives "mp4".
		   format = format.substring(format.length()-3);
		   long duration  =  Long.parseLong(time);
		   time =  getTimeString(duration);
		   // Bytes become megabytes by dividing by one million, then the text is cut to four
		   // characters: 15728640 gives "15.72864", then "15.7"; 123456789 gives "123.", and the
		   // trailing dot is then dropped to leave "123".
		   size = String.valueOf(Float.parseFloat(size)/1000000f);
		   size = size.substring(0, Math.min(4, size.length()));
		   if(size.endsWith("."))
			   size =  size.substring(0,3);
		   }
		
		nameTV.setText("Title:  "+title);sizeTV.setText("\nSize: "+size+" Mb");
		// The store may hold no resolution for a video, and then a fixed text is shown.
		if(resolution!=null){
		resolutionTV.setText("\nResolution: "+resolution);}
		else
			resolutionTV.setText("\nResolution: Not Availble");
		timeTV.setText("\nDuration:  "+time);
		formatTV.setText("\nFormat: "+format);dateTV.setText("\nDate: "+date);
		ll.addView(nameTV);ll.addView(sizeTV);ll.addView(resolutionTV);ll.addView(timeTV);ll.addView(formatTV);ll.addView(dateTV);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(ll);
		dialog.show();
	}

	
	
	

	
	  /**
	   * While unlocked, ACTION_DOWN sets one pointer; a second pointer starts a pinch and records
	   * the spread; moves during a pinch resize the surface; ACTION_UP hides the overlays and
	   * resets the gesture flags. Every unlocked event also goes to the gesture detector, whose
	   * result is returned; while locked it returns false.
	   */
	  @Override  
	  public boolean onTouchEvent(MotionEvent event){  
		  // Masking removes the pointer index bits, so a second finger's down event matches
		  // ACTION_POINTER_DOWN whatever its index.
		  int action = event.getAction() & MotionEvent.ACTION_MASK;
	        boolean result = false;
		  if(!locked){
		    switch (action & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_DOWN:
	            	count = 1;
	            	
	                break;
	            case MotionEvent.ACTION_POINTER_DOWN:
	                
	                count = event.getPointerCount();
	                if(count==2){
	                touchState = PINCH;}
	                View root              = findViewById(android.R.id.content);   
	                View v1                = root.getRootView();
	                v1.setDrawingCacheEnabled(true);
	                root.setDrawingCacheEnabled(true);
	                root.setDrawingCacheEnabled(false);
	                float distx =0f,disty = 0f;
	                distx = event.getX(0) - event.getX(1);
	                disty = event.getY(0) - event.getY(1);
	                dist0 = FloatMath.sqrt(distx * distx + disty * disty);
	                break;
	            case MotionEvent.ACTION_UP:
	            	// Any volume or seek scroll clears flagBright, so playback that a seek scroll
	            	// paused resumes here, unless the user had paused it.
	            	if(curTime!=null&&!flagBright && !playPaused){
	            		 mediaPlayer.start();
	            		startPlayProgressUpdater();
	            	}
	            flagBright = true;flagSeek = true;flagVol = true;
	            // Back to 5, so the next gesture needs a larger first movement before it counts.
	            thresh =  5;	
  	               seektext.setVisibility(View.INVISIBLE);
	                vProgressBar.setVisibility(View.INVISIBLE);
	                sound.setVisibility(View.INVISIBLE);
	                volumeText.setVisibility(View.INVISIBLE);
	                if(singleTap)
	                barLayout.setVisibility(View.INVISIBLE);
	               try{
	            	   if(!mediaPlayer.isPlaying())
	                barLayout.setVisibility(View.INVISIBLE);}
	                catch(Exception e){}
	                // count 0 makes every count==1 test in onScroll fail until the next
	                // ACTION_DOWN sets it back to 1.
	                count = 0;touchState = TOUCH;
	            	
	            	
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	videoLayout = (RelativeLayout) findViewById(R.id.linearLayout1);
	                if (touchState == PINCH) {
	                    float currentx,currenty;
						try {
							 currentx = event.getX(0) - event.getX(1);
			                    currenty = event.getY(0) - event.getY(1);
			                    distCurrent = FloatMath.sqrt(currentx * currentx + currenty
			                            * currenty);
							}
						
	                    catch (Exception e) {
							try {
								distx = event.getX(0) - event.getX(1);
								disty = event.getY(0) - event.getY(1);
								 distCurrent = FloatMath.sqrt(distx * distx + disty
								            * disty);
							} catch (Exception e1) {
								
							}
						}
	                    // The current finger spread is always compared with the spread at the
	                    // second finger's touch-down. While the fingers stay farther apart, every
	                    // move grows the surface by 15x10 up to the display size. Otherwise it
	                    // shrinks by the same 15x10, down to at least 150x150.
	                    if (dist0 < distCurrent) {
	                    	w+=15;h+=10;
	                    	if(w>vidWidth){
	                    		w = vidWidth;}
	                    	if(h>vidheight){
	                    		h = vidheight;}
	                    	surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(w,h));
	                    } else {
	                    	w-=15;h-=10;
	                    	// For example, at 160x155 a shrink step gives 145x145, and both sides
	                    	// are then raised to 150.
	                    	if(w<150){
	                    		w = 150;}
	                    	if(h<150){
	                    		h = 150;
	                    	}
	                    	surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(w,h));
	                    }
	                }
		    }
		        	 result = myGestureListener.getDetector().onTouchEvent(event);
				}
	        return result;
	       	        
	        }
	 
    
	  /*event methods for buttons goes here*/
	  @Override
	  public void onBackPressed() 
	  {  leftOnPurpose=true;
	  if(!locked){
		  mediaPlayer.pause();
		  finish();}
	  }
	 
	  
	  protected void onPause() {
		    // leftOnPurpose is set when the user leaves (back, playlist, bookmarks), and
		    // then no position is saved. Otherwise the position is kept and pause is set, so
		    // surfaceCreated or onResume can replay it.
		    super.onPause();
		    if(!leftOnPurpose)
		    {  
		    	 mediaPlayer.pause(); 
		    	pause = true;
		    	pausePosition = mediaPlayer.getCurrentPosition();
		    	
		    }
		    // The receiver and wake lock are released on every pause and taken again in onResume,
		    // so the two must stay paired. The lock is not reference counted, so one release frees
		    // it.
		    unregisterReceiver(batteryReceiver);
		    wl.release();
	  }
	  
		@Override
		protected void onResume() {
			super.onResume();
			boolean fscreen =  PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen", false);
			if(fscreen){
				getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
			}
			else{
				getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
			}
			if(locked){
				getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
				playPauseVideo.setImageResource(R.drawable.play);
			}
			wl.acquire();
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReceiver, filter);
			
			// This clean-up makes the one-second auto-pause in playVideo happen only for a real
			// saved position.
			if(pausePosition<=1)
				pausePosition = 0;
			if(pause){
				resume = true;
			}
			if(pause&&!locked){
				    try{
				    	// Below API level 10 the replay happens here; on newer versions
				    	// surfaceCreated replays once the surface comes back.
				    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD_MR1)
						playVideo();}
				    catch(Exception e){
				    	Toast.makeText(getApplicationContext(), "Video not ready", Toast.LENGTH_SHORT).show();
				    }
				barLayout.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.VISIBLE);
				playPaused = true;
				curTime = getTimeString(mediaPlayer.getCurrentPosition());
				playPauseVideo.setImageResource(R.drawable.play);
				}
			if(locked){
				 resume =false;
			}
			 if(leftOnPurpose){
				leftOnPurpose= false;
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			 // The keyguard is re-enabled even if the lock button was never used; the player is
			 // released, after which it can no longer be used.
			 lock.reenableKeyguard();
			 lv.clearTextFilter();
			 mediaPlayer.release();
			 handler.removeMessages(0);
			 if(cdt!=null)
				 cdt.cancel();
		}
		
		//turning mute off
		public void muteOff(){
			repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
			SharedPreferences.Editor editor = repeatingPref.edit();
			mute = false;
			editor.putBoolean("mute", false);
			editor.commit();
			muteImg.setImageResource(R.drawable.speaker);
			curVolume = repeatingPref.getInt("curVol",5);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,curVolume , 0);
		}
		
		//turning mute on
		public void muteOn(){
			repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
			SharedPreferences.Editor editor = repeatingPref.edit();
			mute = true;
			editor.putBoolean("mute", true);
			 // The volume is read before it is set to 0, otherwise the saved level would be 0 and
			 // muteOff would restore silence.
			 curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			editor.putInt("curVol", curVolume);
			editor.commit();
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0 , 0);
			muteImg.setImageResource(R.drawable.speaker_click);
		}
		
		//click listeners for buttons
	     @Override
		public void onClick(View v) {
	    	
	    	// Each case is keyed by the id of the view that was clicked.
	    	switch (v.getId()) {
	   
			// Previous clamps rather than wrapping: at index 0 it replays the first video, while
			// next at the last index wraps to 0.
			case R.id.prev: 
				hideBarsNList();  
				mediaPlayer.pause();mediaPlayer.reset();
				pausePosition = 0;
				index--;if(index<0)index=0;
				path = VideoList.videoPaths.get(index);playVideo();
				break;
			// Pausing shows the bars and the ad bar and stops the hide timer; resuming restarts
			// the updater and the timer, and the catch covers a timer that is still null before
			// the first tap.
			case R.id.play_pause: 
				if(mediaPlayer.isPlaying()){
					playPauseVideo.setImageResource(R.drawable.play);
					mediaPlayer.pause();
					barLayout.setVisibility(View.VISIBLE);
					titleBar.setVisibility(View.VISIBLE);
					playPaused = true;
					if(cdt!=null)
						cdt.cancel();
					adsBar.setVisibility(View.VISIBLE);
			    	
				}
				else{
					playPauseVideo.setImageResource(R.drawable.pause);
					mediaPlayer.start();startPlayProgressUpdater();
					playPaused = false;
					singleTap = true;
					try{cdt.start();}
					catch(Exception e){
						
					}
					adsBar.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.next: hideBarsNList();
			mediaPlayer.pause();mediaPlayer.reset();
			index++;if(index>=VideoList.videoPaths.size())index=0;
			path = VideoList.videoPaths.get(index); pausePosition = 0;
			playVideo();
			break;
			// The stored flag, not the field, decides which way to toggle.
			case R.id.mute:
					repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
					mute = repeatingPref.getBoolean("mute",false);
					if(mute){
						muteOff();
						Toast.makeText(PlayerFragment.this, "Mute Off", Toast.LENGTH_SHORT).show();
					}
					else{
						muteOn();
						Toast.makeText(PlayerFragment.this, "Mute On", Toast.LENGTH_SHORT).show();
					}
					break;
			case R.id.info:showDetails();
			break;
			case R.id.repeatingVid:
					repeatingVideo();
					break;
			// The locked state blocks touch, the back key and the options menu. The keyguard is
			// re-enabled in onDestroy.
			case R.id.lock:locked = true;
			unLock.setVisibility(View.VISIBLE);
			barLayout.setVisibility(View.INVISIBLE);titleBar.setVisibility(View.INVISIBLE);lockLayout.setVisibility(View.VISIBLE);
			lockedDeviceTime.setText(batteryLevelAfterLocked+"%"+"   "+
			getDeviceTime());
			// Re-applies the keyguard window type and disables the keyguard until unlock is
			// pressed or the activity is destroyed.
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
			lock.disableKeyguard();
			break;
			case R.id.full:
						// Returns the surface to the display size and keeps w and h in step so
						// that pinch continues from there.
						surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(vidWidth,vidheight));
						w = vidWidth;h = vidheight;Toast.makeText(PlayerFragment.this,"Full Screen Enabled" , Toast.LENGTH_SHORT).show();
						fullScreen.setVisibility(View.INVISIBLE);normalScreen.setVisibility(View.VISIBLE);
				break;
			// Sets leftOnPurpose and builds a new list adapter each time, passing the current
			// index, then slides the list down or up depending on whether it is showing.
			case R.id.gotoList:leftOnPurpose = true;	
					CustomListView adapter1 = new CustomListView(PlayerFragment.this,VideoList.titles,index);
					 lv.setAdapter(adapter1);
					if(playlist){
						lv.setVisibility(View.INVISIBLE);
						doSlideUp();playlist = false;
						if(cdt!=null){
						cdt.cancel();
						cdt.start();}
					}
					else{
						lv.setVisibility(View.VISIBLE);
						doSlideDown();playlist = true;
					}
				break;
			case R.id.normal: 
				fullScreen.setVisibility(View.VISIBLE);normalScreen.setVisibility(View.INVISIBLE);
				// Half of the display on each side, so a 1280x720 display gives a 640x360 surface.
				w = vidWidth/2;h = vidheight/2;
				surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(w,h));			
				break;
			case R.id.unlock:
				unLock.setVisibility(View.INVISIBLE);
				locked = false;leftOnPurpose = false;
				lockLayout.setVisibility(View.INVISIBLE);
				// Back to a normal application window in fullscreen; leftOnPurpose is cleared so
				// that a later onPause saves the position again.
				getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
				getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
				break;	
			case R.id.appWall2:try{
                  
                // Opens a fixed web page in a browser; if no app can take the intent, a toast is
                // shown.
                Uri uriUrl = Uri.parse("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);

			}
				catch(Exception e){
					Toast.makeText(PlayerFragment.this,"Not Avaialable" , Toast.LENGTH_SHORT).show();
				}
				break;	
			default:
				break;
			}
			}
	     /**
	      * Hides the ad bar, restarts the five-second hide timer from the beginning, and slides
	      * the list up if it is open.
	      */
	     public  void hideBarsNList(){
	    	    adsBar.setVisibility(View.INVISIBLE);
	    	 	if(cdt!=null){
	   			 cdt.cancel();
	   		cdt.start();}
	    	if(playlist){
	    		doSlideUp();playlist =false;
	    		}
	   }
	  
	     public void doSlideDown()
	      {
	            lv.startAnimation(setLayoutAnim_slidedown());
	      }
	      public void doSlideUp()
	      {
	            lv.startAnimation(setLayoutAnim_slideup());
	      }
	      /*setting slide up and slide down with use of* 'AnimationSet' and 'TranslateAnimation'*/  
		  public Animation setLayoutAnim_slidedown() 
		    {
		            AnimationSet set = new AnimationSet(true);

		            // Moves the list from one full height above its place down to its place over
		            // 800 ms; the method returns this animation itself.
		            Animation animation = new TranslateAnimation(
		                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		                            Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
		                            0.0f);
		            animation.setDuration(800);
		            animation.setAnimationListener(new AnimationListener() {

		            @Override
		            public void onAnimationStart(Animation arg0) {       
		        	   
		            }
		            @Override
		            public void onAnimationRepeat(Animation arg0) {
		               
		            }
		            @Override
		            public void onAnimationEnd(Animation arg0) {
		                
		            }});
		            set.addAnimation(animation);
		            return animation;
		    }
		  
		    public Animation setLayoutAnim_slideup() 
		    {
		            AnimationSet set = new AnimationSet(true);
		         		   
		            // Moves the list from its place up by its own height over 800 ms.
		            Animation animation = new TranslateAnimation(
		                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
		                            -1);
		            
		            animation.setDuration(800);
		            animation.setAnimationListener(new AnimationListener() {
		            @Override

		            public void onAnimationStart(Animation arg0) {
		            }

		            @Override
		            public void onAnimationRepeat(Animation arg0) {
		                   
		            }

		            @Override
		            public void onAnimationEnd(Animation arg0) {
		            	// Clearing and hiding at the end keeps the list from snapping back into
		            	// view when the animation stops.
		            	lv.clearAnimation();
		            	 lv.setVisibility(View.INVISIBLE);
		            }});
		            set.addAnimation(animation);

		            return animation;
		    }
			
		
		    public void addBookmark(){
		    	// moveToPosition fails for an index of -1 or one past the end, which is the case
		    	// for a file opened from outside the store.
		    	VideoList.videocursor.requery();
		    	if(!VideoList.videocursor.moveToPosition(index)){
		    		// a file outside the media store has no id to bookmark
		    		Toast.makeText(PlayerFragment.this, "Bookmark Not Available", Toast.LENGTH_SHORT).show();
		    		return;
		    	}
		    	String id =  VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
		    	// Stores the media store id of the current video through the database adapter.
		    	adapter.addBookmark(id);
		    	Toast.makeText(PlayerFragment.this, "Bookmark Added Susccesfully", Toast.LENGTH_SHORT).show();
		    }
		    public void showBookMarks(){ 
		    	Intent i = new Intent(this, BookmarkedVideosList.class);
		   	   // Request code 1 is the one onActivityResult checks for.
		   	   startActivityForResult(i,1);  	    	
		    }
		   
		    @Override
		    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		   	 if (requestCode==1){
		   		if (resultCode == RESULT_OK) {
					 
		   			 // The player and bar are reset before the chosen path plays; indexOf gives -1
		   			 // if that path is not in the list, and then the title shows "Title Missing".
		   			 mediaPlayer.pause();mediaPlayer.reset();
		   			seekBar.setProgress(0);
		   			mediaPlayer.seekTo(0);
		   			 path = data.getExtras().getString("videofilepath");    			
		   			index = VideoList.videoPaths.indexOf(path);
		   			playVideo();
		   		}	 
		   	 }
		   	
		    }
		    @Override  
		    public boolean onKeyDown(int keyCode, KeyEvent event) 
		    {  
		    	// The focus key saves the position and pauses just as onPause does; the power key
		    	// is consumed so it goes no further.
		    	if(event.getKeyCode()==KeyEvent.KEYCODE_FOCUS){
		    		pausePosition = mediaPlayer.getCurrentPosition();
		    		mediaPlayer.pause();pause = true;
		    		
		    	}
		    	if(event.getKeyCode()==KeyEvent.KEYCODE_POWER)
		    	{
		    		return true;
		    	}
		    	return super.onKeyDown(keyCode, event);
		    }  
		   
		     
		  	public boolean onPrepareOptionsMenu(Menu menu) {

		  			// Returning false while locked keeps the menu from showing.
		  			if(!locked){
		  	        return super.onPrepareOptionsMenu(menu);
		  			}
		  			else
		  				return false;
		  	}

		  	@Override
		  	public boolean onCreateOptionsMenu(Menu menu) {

		  			super.onCreateOptionsMenu(menu);
		  			menu.add(0, MENU_ITEM_1, 0, R.string.MENU_BOOKMARK).setIcon(R.drawable.bmk);
		  			menu.add(0, MENU_ITEM_2, 0, R.string.MENU_SHOWBOOKMARK).setIcon(R.drawable.open);
		  			menu.add(0, MENU_ITEM_3, 0, R.string.MENU_SHARE).setIcon(R.drawable.share);
		  			return true;
		  	}
		  	  @Override
		  	  public boolean onOptionsItemSelected(MenuItem item) {
		  	    boolean result = true;
		  	    switch (item.getItemId()) {
		  	      case MENU_ITEM_1:
		  	    	addBookmark();
		  	        break;
		  	      case MENU_ITEM_2:
		  	    	// Set before leaving for the bookmarks screen, so onPause saves no position.
		  	    	leftOnPurpose = true;
		  	    	showBookMarks();
		  	        break;
		  	      case MENU_ITEM_3:
		  	    	  Intent share = new Intent(android.content.Intent.ACTION_SEND);
		  	    	  // Other apps get the media store Uri, which they can read; a file outside the store has none.
		  	    	  VideoList.videocursor.requery();
		  	    	  if(!VideoList.videocursor.moveToPosition(index)){
		  	    		  Toast.makeText(PlayerFragment.this, "Not Avaialable", Toast.LENGTH_SHORT).show();
		  	    		  break;
		  	    	  }
		  	    	  // The shared Uri is the store's base video Uri with the row id appended, so
		  	    	  // id 42 gives that Uri followed by "/42".
		  	    	  share.setType("video/*"); share.putExtra(Intent.EXTRA_STREAM,ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
		  	    			  VideoList.videocursor.getLong(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
		  	    	  startActivity(Intent.createChooser(share,"Share Video"));
		  	    	  break;
		  	          
		  	      default:
		  	        result = super.onOptionsItemSelected(item);
		  	    }
		  	    return result;
		  	  }

		  /*returns remaining or elapsed time, depending on the "time" preference*/
		  public String currentVideoTime(){
			  // With the "time" preference on, remaining time is returned: a 600000 ms video at
			  // 150000 ms shows "07:30"; with it off, elapsed time is returned, "02:30".
			  long remain = mediaPlayer.getDuration()-mediaPlayer.getCurrentPosition();
			  String time = getTimeString(remain);
			  String curTime = getTimeString(mediaPlayer.getCurrentPosition());
			  remaingPassedTime = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("time", false);
			  if(!remaingPassedTime)
				  time = curTime;
			  return time;
		  }	 
		  
		  
		  /*dialog for choosing the repeat mode*/
		  public int repeatingVideo(){
			    final Dialog dialog = new Dialog(PlayerFragment.this,R.style.Theme_CustomDialog);
				dialog.setTitle("Choose Repeating Options");
				dialog.setCancelable(true);dialog.setCanceledOnTouchOutside(true);
				LinearLayout ll = new LinearLayout(PlayerFragment.this);
				RadioGroup radioGroup = new RadioGroup(PlayerFragment.this);
				RadioButton rb1 = new RadioButton(PlayerFragment.this);
				RadioButton rb2 = new RadioButton(PlayerFragment.this);
				RadioButton rb3 = new RadioButton(PlayerFragment.this);
				
				// The radio ids equal the repeat codes 0, 1 and 2, so checkedId can be stored
				// directly.
				rb1.setId(0);rb2.setId(1);rb3.setId(2);
				rb1.setText("None");rb2.setText("Loop Playlist");rb3.setText("Loop Current Video");
				radioGroup.addView(rb1);radioGroup.addView(rb2);radioGroup.addView(rb3);
				ll.addView(radioGroup);
				dialog.setContentView(ll);int id=0;
				 SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
				 id = pref.getInt("repeating", 0);
				switch (id) {	
				case 0: rb1.setChecked(true);
				break;
				case 1: rb2.setChecked(true);
				break;
				case 2: rb3.setChecked(true);
				break;
				default:
					break;
				}
				radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
					       SharedPreferences.Editor editor = sharedPreferences.edit();
					       // Both the preference and the field are updated, so the completion
					       // listener, which rereads preferences, and the progress loop, which
					       // reads the field, agree.
					       editor.putInt("repeating", checkedId);repeating = checkedId;
					       editor.commit();
					       dialog.dismiss();
					       switch (checkedId) {
							case 0:
								repeatImg.setImageResource(R.drawable.repeat_click);
								break;
							case 1:
								repeatImg.setImageResource(R.drawable.repeat_list);
								break;
							case 2:
								repeatImg.setImageResource(R.drawable.repeat);
								break;
							default:
								break;
							}
					       
					}
				});
				dialog.show();
				return id;
			}
		  
		  
		  
		 /**
		  * Runs on the background thread from PrepareAdapter. Paths and titles are filled in
		  * cursor order, so row i of videocursor matches list index i, which showDetails,
		  * addBookmark and share depend on.
		  */
		 private void init_phone_video_list() {
		    	
		    	 VideoList.titles.clear();System.gc();
		         VideoList.videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoList.proj, null, null, VideoList.sortBy);
		         if(VideoList.videocursor!=null)
		         size = VideoList.videocursor.getCount();
		         VideoList.videoPaths.clear();
		         for(int i =0;i<size;i++){
		        	 VideoList.videocursor.moveToPosition(i);
		        	 int filename = VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		        	 String path = VideoList.videocursor.getString(filename);
		        	 String title = VideoList.videocursor.getString(VideoList.videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		        	 VideoList.videoPaths.add(path);VideoList.titles.add(title);
		         }
		          // Here path is the activity's field, not the loop variable, so index becomes the
		          // position of the video to play, or -1 when it is not in the store.
		          index  =  VideoList.videoPaths.indexOf(path);
		          
				} 
		 /*class for using Gesture detector for gestures functionality*/    
		 class MyGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
		     GestureDetector gDetector;
		     Context context;
		     public MyGestureListener(){
		     }
		     public MyGestureListener(Context context){
		       this(context, null);
		     }
		     public MyGestureListener(Context context, GestureDetector gDetector) {
		       // Without a detector given, it builds one with itself as the listener.
		       if (gDetector == null){
		         gDetector = new GestureDetector(context, this);
		       }
		       this.context  = context;
		       this.gDetector = gDetector;
		    	   	 }
		     @Override
		     public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY){
			
				// Flings are consumed and do nothing.
				return true;
		     }
		    
		     /*setting the behaviour of scroll event depending on motion of fingure*/
		     @Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
		    	 		int width = display.getWidth();
		    	 		repeatingPref = getSharedPreferences("settings", MODE_PRIVATE);
						mute = repeatingPref.getBoolean("mute",false);
				    	 		if(!mute){
									// With thresh 5, a distanceY of -6 on the right half counts as
									// a downward step and lowers the volume one level; each scroll
									// event moves at most one level.
									if(((thresh+distanceY<=0&&count==1&&e2.getX()>width/2&&flagVol)))
									{
										thresh = 2;flagVol =true;flagSeek =false;flagBright =false;
										int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
										vProgressBar.setMax(maxVolume);vProgressBar.setVisibility(View.VISIBLE);
										audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,--curVolume , 0);
										if(curVolume<0){
											curVolume =0;
											muteImg.setImageResource(R.drawable.speaker_click);
										}
										else muteImg.setImageResource(R.drawable.speaker);
										vProgressBar.setProgress(curVolume);
										volumeText.setText(""+curVolume);sound.setImageResource(R.drawable.volume);
										sound.setVisibility(View.VISIBLE);volumeText.setVisibility(View.VISIBLE);
										
									}
									else if(((distanceY-thresh>=0&&count==1&&e2.getX()>width/2&&flagVol))){
										thresh = 2;flagVol =true;flagSeek =false;flagBright =false;
										int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
										vProgressBar.setMax(maxVolume);muteImg.setImageResource(R.drawable.speaker);
										vProgressBar.setVisibility(View.VISIBLE);
										audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,++curVolume , 0);
										if(curVolume>maxVolume)
											curVolume = maxVolume;
										vProgressBar.setProgress(curVolume);
										volumeText.setText(""+curVolume);sound.setImageResource(R.drawable.volume);
										sound.setVisibility(View.VISIBLE);volumeText.setVisibility(View.VISIBLE);
										
									}
				    	 		}
									if(((thresh+distanceY<=0&&count==1&&e2.getX()<width/2&&flagBright)))
									{
										thresh = 2;flagBright =true;flagSeek =false;flagVol = false;vProgressBar.setMax(10);vProgressBar.setVisibility(View.VISIBLE);
										// The shown step comes from the current brightness
										// truncated: at 0.5, Bprog is 5 and shows 4 while
										// brightness drops to 0.48; the next event truncates 4.8
										// to 4 and shows 3.
										LayoutParams layout = getWindow().getAttributes();Bprog =(int)(curBrightness*10);int b;
										curBrightness=(float) (curBrightness-0.02);Bprog--;b=Bprog;
										if(curBrightness<0.1){
											curBrightness = 0.1f;
										}
										if(b<0)
											{
											b =0;Bprog = 0;
											}
										// Only this window's brightness changes; the system
										// setting read in init is left alone.
										layout.screenBrightness = curBrightness;
										// Apply the change
										getWindow().setAttributes(layout);
										// Show the change immediately
										vProgressBar.setProgress(b);
										volumeText.setText(""+Bprog);sound.setImageResource(R.drawable.brightness);sound.setVisibility(View.VISIBLE);
										volumeText.setVisibility(View.VISIBLE);
										
									}
									else if(((distanceY-thresh>0&&count==1&&e2.getX()<width/2&&flagBright))){
										thresh = 2;flagBright =true;flagSeek =false;flagVol = false;vProgressBar.setMax(10);vProgressBar.setVisibility(View.VISIBLE);
										LayoutParams layout = getWindow().getAttributes();Bprog =(int)(curBrightness*10);
										// Mirror of the step down: from 0.48, Bprog is 4 and shows
										// 5 while brightness rises to 0.5, capped at 1.
										curBrightness=(float) (curBrightness+0.02);Bprog++;
										if(curBrightness>1f){
												curBrightness = 1f;
											}
										if(Bprog>10)
											{
											Bprog = 10;
											}
										layout.screenBrightness = curBrightness;
										getWindow().setAttributes(layout);
										vProgressBar.setProgress(Bprog);volumeText.setText(""+Bprog);volumeText.setVisibility(View.VISIBLE);
										sound.setImageResource(R.drawable.brightness);sound.setVisibility(View.VISIBLE);
									
									}
									else if(((thresh+distanceX<=0&&count==1&&flagSeek))){
										 seektext.setText(getTimeString(seekBar.getProgress()));
										 seektext.setVisibility(View.VISIBLE); mediaPlayer.pause();
										 thresh = 2;flagSeek =true;flagBright =false;flagVol =false;barLayout.setVisibility(View.VISIBLE);
										 seektext.setText(getTimeString(seekBar.getProgress()));
										 seektext.setVisibility(View.VISIBLE);
										 // Worked example: with the bar at 60000 ms, the bar and
										 // the player both go to 65000. Playback is paused here;
										 // the ACTION_UP handler restarts it because flagBright is
										 // now false.
										 int p =seekBar.getProgress();p+=5000;seekBar.setProgress(p);mediaPlayer.seekTo(p);	
									}
									else if(((distanceX-thresh>=0&&count==1&&flagSeek))){
										 seektext.setText(getTimeString(seekBar.getProgress()));
										 seektext.setVisibility(View.VISIBLE);mediaPlayer.pause();
										 seektext.setText(getTimeString(seekBar.getProgress()));
										 seektext.setVisibility(View.VISIBLE);barLayout.setVisibility(View.VISIBLE);
										 thresh = 2;flagSeek =true;flagBright = false;flagVol= false;
										 barLayout.setVisibility(View.VISIBLE);
										 // Mirror of the forward step: with the bar at 60000 ms,
										 // the bar and the player both go to 55000.
										 int p =seekBar.getProgress();p-=5000;seekBar.setProgress(p);mediaPlayer.seekTo(p);
										 										
									}
							// Every scroll is consumed, even when no branch matched.
							return true;
					}
					
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if(singleTap){
							barLayout.setVisibility(View.VISIBLE);titleBar.setVisibility(View.VISIBLE);
							singleTap = false;
							cdt = new CountDownTimer(5000, 1000) {
								
								@Override
								public void onTick(long millisUntilFinished) {
									
								}
								
								@Override
								public void onFinish() {
								if(!playlist){
									barLayout.setVisibility(View.INVISIBLE);titleBar.setVisibility(View.INVISIBLE);
									singleTap = true;
								}
								}
							};cdt.start();
							
						}
						else{
							if(cdt!= null)
								cdt.cancel();
							barLayout.setVisibility(View.INVISIBLE);titleBar.setVisibility(View.INVISIBLE);
							singleTap = true;
						}
						return true;
					}
					/**
					 * The main layout's touch listener, so every touch on it reaches the detector.
					 */
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// forward all touch events to the gesture detector
						return gDetector.onTouchEvent(event);
					}
					/**
					 * Lets onTouchEvent pass events to the same detector that the layout uses.
					 */
					public GestureDetector getDetector(){
						return gDetector;
					}
		 }
}
