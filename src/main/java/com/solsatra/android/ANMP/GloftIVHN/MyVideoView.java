/*
 * Plays one full-screen video with timed subtitles and a tap-toggled skip button, keeping the
 * player, view references and playback state in static fields that the static methods also use.
 * onCreate sets the shared instance, binds the views, points the VideoView at the path from the
 * launching intent, then resumes playback; after that, subtitle cues and a font can be added
 * through the static methods. Lifecycle and focus callbacks pause playback into seekPosition and
 * resume it, seeking back in onResume. completeVideo and finishVideo release the player and close
 * the activity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MyVideoView extends Activity {
	/**
	 * When set, startVideo does not attach the prepared listener.
	 */
	public static boolean skipPreparedListener = false;
	/**
	 * Three parallel lists: index i of each holds one subtitle cue's text, start time and end
	 * time, and AddContent keeps them the same length.
	 */
	public ArrayList<Integer> startTimes = new ArrayList<Integer>();
	public ArrayList<Integer> endTimes = new ArrayList<Integer>();
	public ArrayList<String> subtitles = new ArrayList<String>();
	static FrameLayout homeContainer;
	static VideoView videoView;
	private static boolean paused = false;
	public static int seekPosition = 0;
	private String videoPath;
	private static TextView skipButton;
	private static boolean skipHidden = true;
	private TextView subtitleView;
	public static boolean videoCompleted = false;
	/**
	 * Set first thing in onCreate; the static methods reach the subtitle view, cue lists and
	 * screen width through it, so they need onCreate to have run.
	 */
	private static MyVideoView instance;
	private int screenWidth;
	public static boolean hasFocus = false;
	Handler handler;
	boolean ready = true;
	private boolean active = true;
	private OrientationEventListener orientationListener = null;
	private int lastOrientation = -1;
	private int orientationMode = 0;

	/**
	 * Appends one subtitle cue. For Japanese and Thai the text is wrapped to the screen width: the
	 * character '\21' is not copied but records a break point at the current length. Once the text
	 * since lineStartIndex measures wider than screenWidth, a newline goes in at the last break
	 * point, which becomes the new line start. For example "ab", marker, "cd" records a break at
	 * 2, so if "abc" is too wide the result is "ab\ncd". Other languages keep the text as given.
	 */
	public static void AddContent(String s, int startTime, int endTime) {
		String language = Locale.getDefault().getLanguage();
		if (language.equals("ja") || language.equals("th")) {
			StringBuilder stringBuilder = new StringBuilder();
			int breakIndex = 0;
			int lineStartIndex = 0;

			Paint paint = instance.subtitleView.getPaint();
			float textWidth = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) != '\21') {
					stringBuilder.append(s.charAt(i));
					textWidth = paint.measureText(stringBuilder.toString(),
							lineStartIndex, stringBuilder.length());
					if (textWidth > instance.screenWidth) {
						// A line with no break point since its start is left unbroken.
						if (breakIndex != lineStartIndex)
							stringBuilder.insert(breakIndex, '\n');
						lineStartIndex = breakIndex;
					}
				} else {
					breakIndex = stringBuilder.length();
				}
			}

			instance.subtitles.add(stringBuilder.toString());
		} else {
			instance.subtitles.add(s);
		}
		instance.startTimes.add(startTime);
		instance.endTimes.add(endTime);
	}

	/**
	 * Loads a typeface from a font file path and applies it to both the subtitle text and the skip
	 * button, so initViews must already have bound both views.
	 */
	public static void SetFont(String path) {
		final Typeface typeface = Typeface.createFromFile(path);
		instance.subtitleView.setTypeface(typeface);
		skipButton.setTypeface(typeface);
	}

	public static native void nativeInit();

	/**
	 * Start playing from the time passed in argument.
	 * 
	 * @param posInMiliSeconds position in milliseconds
	 */
	private void seekToPosition(int posInMiliSeconds) {

		// The seek direction decides which capability is checked: a target before the current
		// position needs canSeekBackward, and any other target needs canSeekForward. If that check
		// fails, nothing moves and seekPosition keeps its value.
		if (videoView != null) {
			if (posInMiliSeconds < videoView.getCurrentPosition()) {
				if (videoView.canSeekBackward()) {
					// A playing video is paused around the seek and started again after it.
					if (!paused && videoView.canPause()) {
						videoView.pause();
					}
					videoView.seekTo(posInMiliSeconds);
					if (!paused && videoView.canPause()) {
						videoView.start();
					}
					// A paused video is started for 100 ms and paused again, so it stays paused at
					// the new position; the sleep blocks the calling thread, which is the UI
					// thread when called from onResume.
					if (paused && videoView.canPause()) {
						videoView.start();
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
						videoView.pause();
					}
					// The target becomes the stored resume point, with negative values clamped to
					// 0.
					if (posInMiliSeconds > 0)
						MyVideoView.seekPosition = posInMiliSeconds;
					else {
						MyVideoView.seekPosition = 0;
					}
				}
			} else {
				if (videoView.canSeekForward()) {
					if (!paused && videoView.canPause()) {
						videoView.pause();
					}
					videoView.seekTo(posInMiliSeconds);
					if (!paused && videoView.canPause()) {
						videoView.start();
					}

					if (paused && videoView.canPause()) {
						videoView.start();
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
						videoView.pause();
					}
					if (posInMiliSeconds > 0)
						MyVideoView.seekPosition = posInMiliSeconds;
					else {
						MyVideoView.seekPosition = 0;
					}
				}
			}
		}
	}

	/**
	 * Must run before startVideo and any SetFont or AddContent call, since those use skipButton
	 * and subtitleView; the button starts hidden, matching skipHidden's initial true.
	 */
	private void initViews() {
		skipButton = findViewById(R.id.skip);
		subtitleView = findViewById(R.id.SrtText);
		subtitleView.setText("", TextView.BufferType.NORMAL);
		hideSkipButton();
		skipButton.setOnClickListener(new VideoClickListener(this));
	}

	/**
	 * Marks the video finished before releasing it, so isVideoCompleted reports 1 and a later
	 * focus gain does not resume it.
	 */
	final void completeVideo() {
		videoCompleted = true;
		finishVideo();
	}

	/**
	 * Releases the player before finish so no playback continues while the activity closes.
	 */
	private void finishVideo() {
		releaseVideo();
		finish();
	}

	private void startVideo() {
		videoCompleted = false;

		// The path is read from the "video_name" extra only once and then removed from the intent;
		// later restarts reuse the stored field.
		if (videoPath == null) {
			videoPath = getIntent().getStringExtra("video_name");
			getIntent().removeExtra("video_name");
		}
		// Starting in the paused state lets the next resumeVideo post the layout task and begin
		// playback.
		paused = true;

		try {
			homeContainer = findViewById(R.id.home_container);
			videoView = findViewById(R.id.surface_view);

			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.setOnErrorListener(new VideoErrorListener(this));
			if (!skipPreparedListener) {

				videoView.setOnPreparedListener(new VideoPreparedListener(this));
			}
			videoView.setVideoPath(videoPath);

		} catch (Exception e) {
			// If setup fails after the VideoView was found, playback is stopped and the activity
			// completes and closes.
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
				completeVideo();
			}
		}
	}

	private void pauseVideo() {
		// A paused player keeps its position in seekPosition for onResume to seek back to.
		if (!paused && videoView != null) {

			try {
				if (videoView.canPause()) {
					videoView.pause();
					seekPosition = videoView.getCurrentPosition();
				} else {
					// A player that cannot pause is dropped, so the next resumeVideo rebuilds it
					// through startVideo from the beginning.
					videoView.stopPlayback();
					videoView = null;
					seekPosition = 0;
				}
			} catch (Exception e) {
				seekPosition = 0;
			}
			paused = true;
		}

	}

	public static int isVideoCompleted() {
		if (videoCompleted) {
			return 1;
		}
		return 0;

	}

	/**
	 * Rebuilds the player if an earlier pause or release dropped it. The layout task is posted
	 * only on a change from paused to playing, so repeated calls while playing do nothing more.
	 */
	private void resumeVideo() {
		videoCompleted = false;
		if (videoView == null) {
			startVideo();
		}
		if (paused) {
			instance.runOnUiThread(new VideoLayoutTask(this));
			paused = false;
		}
	}

	/**
	 * Does nothing when no player exists; otherwise it also clears the resume point and the
	 * subtitle text, so a later start begins fresh.
	 */
	private void releaseVideo() {
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
			seekPosition = 0;
			subtitleView.setText("", TextView.BufferType.NORMAL);
		}
	}

	public static native String nativeGetLocalisedString(String langID);

	/**
	 * Shows the cue whose start and end strictly enclose the current position, or clears the text
	 * when none does; at exactly a cue's start time nothing shows. Returns 0 once playback has
	 * passed the last cue's end, and 1 otherwise, including when nothing is playing. The end check
	 * reads the last cue, so cues must exist whenever the video plays. With cues 1000–3000 and
	 * 4000–6000, position 3500 shows nothing and 6500 returns 0.
	 */
	final int updateSubtitle() {
		if (videoView != null && videoView.isPlaying()) {

			for (int i = 0; i < subtitles.size(); i++) {
				if (videoView.getCurrentPosition() > startTimes.get(i)
						&& videoView.getCurrentPosition() < endTimes.get(i)) {
					subtitleView.setText(subtitles.get(i),
							TextView.BufferType.NORMAL);
					break;
				} else
					subtitleView.setText("", TextView.BufferType.NORMAL);

			}
			// once the last subtitle has ended, clear the text and report 0
			if (videoView.getCurrentPosition() > endTimes
					.get(subtitles.size() - 1)) {
				subtitleView.setText("", TextView.BufferType.NORMAL);
				return 0;
			}

		}
		return 1;
	}

	public void showSkipButton() {

		skipButton.setVisibility(View.VISIBLE);

	}

	public void hideSkipButton() {

		skipButton.setVisibility(View.GONE);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// Full-screen and keep-screen-on flags hold the screen awake for the whole video.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The no-title feature has to be requested before setContentView, as Android rejects it
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.videoview);

		initViews();
		startVideo();

		handler = new VideoHandler(this);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		// screenWidth is set before nativeInit, so any AddContent call from then on wraps against
		// the real display width.
		screenWidth = size.x;
		nativeInit();
		hasFocus = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Sensor landscape is requested only when the system auto-rotate setting is 1; a
			// missing setting throws and leaves the orientation unchanged.
			try {
				// check for auto-rotation settings
				if (Settings.System.getInt(instance.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION) == 1) {
					// if auto-rotation is enabled, allow sensor-based landscape rotation
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			} catch (Exception ex) {
			}
		}
		MainActivity.viewController.setActive(false);
		// paused is still true from startVideo, so this call posts the layout task that begins
		// playback.
		resumeVideo();
		AndroidUtils.SavePreferenceBool("iaa_intromovie_played",
				"nativePref", true);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Joystick motion events are consumed here and do not reach the default handling.
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {

			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LowProfileListener.onKeyDown(this, keyCode);
		boolean handled = true;
		// Tracking the menu press is what lets onKeyLongPress be called for it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Start tracking long press.
			event.startTracking();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys return false so the system still changes the volume.
			LowProfileListener.launchPostponedEvent(this);
			handled = false;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// search key is consumed
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			handled = false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back opens the home screen without finishing this activity or the video.
			this.startActivity(new Intent(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_HOME));
		}

		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		// Every long press except menu and camera is reported as handled.
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// On long press just don't launch anything.
			handled = false;
		} else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			handled = false;
		} else {
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Search releases are consumed, while volume and camera releases are left to the system.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			handled = true;
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			handled = false;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// The position is saved before the activity itself pauses.
		pauseVideo();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming is skipped while the window lacks focus, and onWindowFocusChanged resumes once
		// focus returns.
		if (hasFocus)
			resumeVideo();
		// A position saved by pauseVideo is restored; 0 means no seek.
		if (seekPosition != 0) {
			seekToPosition(seekPosition);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		com.solsatra.android.ANMP.GloftIVHN.utils.GoogleAnalyticsTracker
				.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.solsatra.android.ANMP.GloftIVHN.utils.GoogleAnalyticsTracker
				.activityStop(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Taps in the first second are ignored. skipHidden means the next tap shows the button,
		// so each tap toggles it.
		if (videoView != null && videoView.getCurrentPosition() > 1000)
			if (action == MotionEvent.ACTION_DOWN) {
				if (skipHidden) {
					showSkipButton();
					skipHidden = false;
				} else {
					hideSkipButton();
					skipHidden = true;
				}
			}
		// Every touch is reported as consumed, whether or not it toggled the button.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			LowProfileListener.ActivateImmersiveMode(this);
		// The parameter hides the static field of the same name, so the field is named through the
		// class.
		MyVideoView.hasFocus = hasFocus;
		if (hasFocus) {
			// A completed video is not restarted when focus returns.
			if (!videoCompleted) {
				resumeVideo();
			}
		} else
			pauseVideo();
	}

}
