/*
 * Robolectric tests of the intro-video screen. play() writes a one-byte intro.mp4 into a new temp
 * folder, points the installer's SDFolder preference at it, asks CCGame.PlayIntroVideo for the
 * video, then builds MyVideoView from the intent the game started for result and drives it to
 * resumed, visible and focused. Cues are added between create and start; cue i spans 1000+2000i to
 * 2000+2000i ms. The helpers at() and player() both go through MyVideoView's static videoView, so
 * they work only while a screen from play() is live. The tests cover the game frame hidden until
 * the result, subtitle timing and font, and the skip, completion, error, back, pause and focus
 * paths.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.*;
import android.widget.TextView;
import com.solsatra.android.ANMP.GloftIVHN.installer.GameInstaller;
import com.solsatra.standin.EngineRecord;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends GameTest
{
	/**
	 * Controller, started intent and temp folder of the latest play(); each call to play()
	 * replaces all three.
	 */
	ActivityController<MyVideoView> video;
	Intent intent;
	File dir;
	/**
	 * Returns the screen after the looper is idle. For example, the second cue gets 1000 + 2000 =
	 * 3000 to 2000 + 2000 = 4000 ms.
	 */
	MyVideoView play (String... cues) throws Exception
	{
		dir = Files.createTempDirectory("data").toFile();
		// The content is a single byte; the tests read back only the path the player received.
		Files.write(new File(dir, "intro.mp4").toPath(), new byte[] { 1 });
		activity.getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().putString("SDFolder", dir.getPath()).commit();
		CCGame.PlayIntroVideo("intro.mp4");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(200, started.requestCode);
		// Built from the very intent the game started and kept in intent, so a test can hand a
		// result for it back to activity.
		video = Robolectric.buildActivity(MyVideoView.class, intent = started.intent).create();
		// the engine gives its cues while the screen starts (nativeInit)
		for (int i = 0; i < cues.length; i++) MyVideoView.AddContent(cues[i], 1000 + 2000 * i, 2000 + 2000 * i);
		// Window focus is its own controller call; the skip test later toggles it and expects
		// playback to follow.
		video.start().resume().visible().windowFocusChanged(true);
		idle();
		return video.get();
	}
	/**
	 * Call only after play(): once a screen has finished, videoView is null, as the skip test
	 * asserts.
	 */
	static ShadowVideoView player () { return shadowOf(MyVideoView.videoView); }
	/**
	 * Only an ACTION_DOWN at (1,1) is sent; the return value tells whether any view consumed it,
	 * which is how the first test sees whether the frame takes touches.
	 */
	static boolean tap (View view) { return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); }
	/**
	 * Seeks the shared player, then runs 100 ms of main-looper time so that work scheduled within
	 * that time runs before the assertions.
	 */
	static void at (int ms) { MyVideoView.videoView.seekTo(ms); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); }
	@Test
	public void introVideoCoversTheGameUntilItsResult () throws Exception
	{
		// Taken before play(); the video must hide this frame, and the activity result must show
		// it again.
		View frame = MainActivity.viewController.frame;
		play("hello");
		assertEquals(dir + "/intro.mp4", player().getVideoPath());
		assertTrue(MyVideoView.videoView.isPlaying());
		assertTrue(EngineRecord.has("nativeInit("));
		assertTrue(activity.getSharedPreferences("nativePref", 0).getBoolean("iaa_intromovie_played", false));
		assertEquals(View.INVISIBLE, frame.getVisibility());
		assertFalse(tap(frame));
		// RESULT_CANCELED for the started intent is enough to bring the frame back and let it take
		// touches again.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertTrue(tap(frame));
	}
	@Test
	public void subtitlesWrapShowWithinTheirSpanAndTakeTheFont () throws Exception
	{
		// Set before play(); Locale.setDefault stays in force for the rest of the JVM, not only
		// for this test.
		Locale.setDefault(Locale.JAPANESE);
		// The first cue is 401 characters, with the octal escape \21 (char 17) between its halves;
		// the assertion below expects that char to become a newline.
		MyVideoView screen = play("x".repeat(200) + "\21" + "y".repeat(200), "world");
		assertEquals("x".repeat(200) + "\n" + "y".repeat(200), screen.subtitles.get(0));
		TextView text = screen.findViewById(R.id.SrtText);
		// 1500 lies in the first span (1000 to 2000), 2500 in the gap, 3500 in the second span
		// (3000 to 4000) and 4500 after every cue.
		at(1500);
		assertEquals(screen.subtitles.get(0), text.getText().toString());
		at(2500);
		assertEquals("", text.getText().toString());
		at(3500);
		assertEquals("world", text.getText().toString());
		at(4500);
		assertEquals("", text.getText().toString());
		assertEquals(0, screen.updateSubtitle());
		File font = File.createTempFile("font", ".ttf");
		MyVideoView.SetFont(font.getPath());
		Typeface typeface = text.getTypeface();
		assertEquals(font.getName(), ((ShadowTypeface) shadowOf(typeface)).getFontDescription().getFamilyName());
		// The same Typeface object must reach the skip button as well, not only the subtitle text.
		assertSame(typeface, ((TextView) screen.findViewById(R.id.skip)).getTypeface());
	}
	@Test
	public void skipCompletionErrorBackFocusAndPause () throws Exception
	{
		MyVideoView screen = play("hello");
		View skip = screen.findViewById(R.id.skip);
		// 900 is before the first cue starts at 1000, and a tap there leaves skip hidden. At 1500
		// one tap shows it and the next hides it.
		at(900);
		tap(screen.getWindow().getDecorView());
		assertEquals(View.GONE, skip.getVisibility());
		at(1500);
		tap(screen.getWindow().getDecorView());
		assertEquals(View.VISIBLE, skip.getVisibility());
		tap(screen.getWindow().getDecorView());
		assertEquals(View.GONE, skip.getVisibility());
		// Back does not finish the screen; the test expects an intent for the home screen instead.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Pausing keeps the current position, 1500 from the last seek, in
		// MyVideoView.seekPosition.
		video.pause();
		assertFalse(MyVideoView.videoView.isPlaying());
		assertEquals(1500, MyVideoView.seekPosition);
		video.resume();
		assertTrue(MyVideoView.videoView.isPlaying());
		// Losing and regaining focus stops and restarts playback, just as pause and resume do.
		video.windowFocusChanged(false);
		assertFalse(MyVideoView.videoView.isPlaying());
		video.windowFocusChanged(true);
		assertTrue(MyVideoView.videoView.isPlaying());
		// Skipping counts as completion: isVideoCompleted() reports 1 and the screen finishes.
		skip.performClick();
		assertEquals(1, MyVideoView.isVideoCompleted());
		assertTrue(screen.isFinishing());
		// A focus change after finishing must not bring the player back; by then videoView is
		// null.
		video.windowFocusChanged(true);
		assertNull(MyVideoView.videoView);
		// The completion listener set on the player ends the screen the same way skip does; null
		// is passed because only the callback is exercised.
		screen = play("hello");
		player().getOnCompletionListener().onCompletion(null);
		assertEquals(1, MyVideoView.isVideoCompleted());
		assertTrue(screen.isFinishing());
		// A fresh play() starts with isVideoCompleted() back at 0.
		screen = play("hello");
		assertEquals(0, MyVideoView.isVideoCompleted());
		// The error listener reports the error as handled and also marks the video completed.
		assertTrue(player().getOnErrorListener().onError(null, 1, 0));
		assertEquals(1, MyVideoView.isVideoCompleted());
		assertTrue(screen.isFinishing());
	}
}
