/*
 * Checks how the game activity's window, views and engine bridges react to calls the native engine
 * makes, often from threads that are not the main one. Most tests call a static member of CCGame,
 * MainActivity or a plugin. They then drain the main looper with idle so posted work runs, and
 * read the window flags, the view tree or EngineRecord, whose calls list holds the engine calls in
 * order. onEngineThread runs a call on a fresh thread that has no Looper and joins it. This shows
 * that the code hands its UI changes to the main thread instead of making them in place. Tests
 * share the activity started by GameTest, and some replace it.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.LogoViewPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;
import com.solsatra.standin.EngineRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.NetworkInfo.DetailedState.DISCONNECTED;
import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreenTest extends GameTest
{
	/**
	 * Masks the window's layout flags so each check sees only the bits it names.
	 */
	private int flags (int mask)
	{
		return activity.getWindow().getAttributes().flags & mask;
	}
	
	private Object service (String name)
	{
		return activity.getSystemService(name);
	}
	
	/**
	 * Joins with no timeout, so a call that never returns hangs the test.
	 */
	private static void onEngineThread (Runnable call) throws Exception
	{
		Thread engine = new Thread(call);
		engine.start();
		engine.join();
	}
	
	/**
	 * Clearing the system UI flags first means a true result proves that regaining focus set the
	 * sticky immersive flag again.
	 */
	private static boolean immersive (android.app.Activity screen)
	{
		View decor = screen.getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		screen.onWindowFocusChanged(true);
		return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0;
	}
	
	@Test
	public void loadingOverlayShowsAndHidesFromAnyThread () throws Exception
	{
		// showloading called from a thread without a Looper still shows the overlay once the main
		// looper idles.
		onEngineThread(CCGame::showloading);
		idle();
		assertEquals(View.VISIBLE, CCGame.menuContainer.getVisibility());
		CCGame.hideloading();
		idle();
		assertEquals(View.GONE, CCGame.menuContainer.getVisibility());
	}
	
	@Test
	public void logoComesAndGoes ()
	{
		ViewGroup frame = (ViewGroup) MainActivity.viewController.frame;
		// The logo is the frame's second child, as StartTest checks at launch.
		View logo = frame.getChildAt(1);
		LogoViewPlugin.HideLogo();
		idle();
		// indexOfChild gives -1 once HideLogo has taken the view out of the frame.
		assertEquals(-1, frame.indexOfChild(logo));
		// shown twice: the second add fails quietly
		LogoViewPlugin.ShowLogo(-1, 300, 200);
		LogoViewPlugin.ShowLogo(-1, 300, 200);
		idle();
		assertSame(frame, logo.getParent());
		// The second ShowLogo argument, 300, becomes the logo's layout width.
		assertEquals(300, logo.getLayoutParams().width);
	}
	
	@Test
	public void fullScreenAndImmersiveMode () throws Exception
	{
		CCGame.toggleFullScreen(false);
		// toggleFullScreen(false) leaves FLAG_FULLSCREEN clear and sets only the forcing flag.
		assertEquals(FLAG_FORCE_NOT_FULLSCREEN, flags(FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN));
		// From the main thread the change is delayed: at 1900 ms the flag is still clear, and at
		// 2000 ms it is set with the forcing flag removed.
		CCGame.hideStatusBar();
		onEngineThread(CCGame::hideStatusBar); // no looper there: nothing happens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(0, flags(FLAG_FULLSCREEN));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(FLAG_FULLSCREEN, flags(FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN));
		assertTrue(immersive(activity));
		// MyVideoView, built with a video_name extra, restores immersive mode on focus the same
		// way.
		assertTrue(immersive(Robolectric.buildActivity(MyVideoView.class, new Intent().putExtra("video_name", "/sdcard/intro.mp4")).create().get()));
	}
	
	@Test
	public void engineKeepsScreenOnFinishesAndMinimizes ()
	{
		// keepScreenOn works through posted work, so idle is needed before each flag check.
		MainActivity.keepScreenOn(true);
		idle();
		assertEquals(FLAG_KEEP_SCREEN_ON, flags(FLAG_KEEP_SCREEN_ON));
		MainActivity.keepScreenOn(false);
		idle();
		assertEquals(0, flags(FLAG_KEEP_SCREEN_ON));
		// minimizeGame only moves the task to the back; finishGame then finishes the activity.
		MainActivity.minimizeGame();
		idle();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		MainActivity.finishGame();
		idle();
		assertTrue(activity.isFinishing());
	}
	
	/**
	 * Sends one touch: DOWN at (100, 100), one MOVE per x, y pair and UP at the last pair, so at
	 * least one pair is required. Move times rise as t+10, t+12 and so on, keeping the gesture
	 * ordered.
	 */
	private static void drag (float... xy)
	{
		View frame = MainActivity.viewController.frame;
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for(int i = 0; i < xy.length; i += 2)
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}
	
	@Test
	public void dragsReportOneSwipePerTouch ()
	{
		EngineRecord.clear();
		drag(110, 100, 160, 110, 230, 110); // 10 px: nothing; then right, once
		// Left, up and down drags then report 1, 2 and 3, one call each in the order sent.
		drag(40, 100);
		drag(100, 40);
		drag(100, 160);
		// With the controller inactive, the final right drag reports nothing, so the list stops at
		// four calls.
		MainActivity.viewController.setActive(false);
		drag(160, 100);
		assertEquals("[nativeOnSwipe(0), nativeOnSwipe(1), nativeOnSwipe(2), nativeOnSwipe(3)]", EngineRecord.calls().toString());
	}
	
	@Test
	public void lifecycleReachesPluginsAndSoundOnlyWhenReady () throws Exception
	{
		// finished and launched again in the same process: the engine signalled ready once, at its first launch
		MainActivity.finishGame();
		idle();
		// The new activity replaces the one from GameTest for the rest of this test.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The private plugins array is read by reflection, and its last slot gets a proxy that
		// records method names and returns false for boolean methods, null otherwise.
		Field f = MainActivity.class.getDeclaredField("plugins");
		f.setAccessible(true);
		PluginCallback[] plugins = (PluginCallback[]) f.get(activity);
		List<String> got = new ArrayList<>();
		plugins[plugins.length - 1] = (PluginCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PluginCallback.class },
			(p, m, a) -> { got.add(m.getName()); return m.getReturnType() == boolean.class ? false : null; });
		EngineRecord.clear();
		var game = ShadowInstrumentation.getInstrumentation();
		game.callActivityOnPause(activity);
		game.callActivityOnResume(activity);
		activity.setGameReady(false); // not ready: nothing reaches the engine
		game.callActivityOnPause(activity);
		game.callActivityOnResume(activity);
		activity.setGameReady(true);
		// Only the first pause and resume, made while ready, reached the engine; the plugins saw
		// both pairs, as the final list shows.
		assertEquals("[nativeAndroidSuspendSound(), nativeAndroidResumeSound()]", EngineRecord.calls().toString());
		CCGame.mIGPState = 1;
		// Request code 5 leaves mIGPState at 1; request code 1 resets it to 0 and sends
		// nativeIGPClose.
		activity.onActivityResult(5, 0, null);
		assertEquals(1, CCGame.mIGPState);
		activity.onActivityResult(1, 0, null);
		assertEquals(0, CCGame.mIGPState);
		assertEquals("nativeIGPClose()", EngineRecord.last("nativeIGPClose"));
		game.callActivityOnPause(activity);
		game.callActivityOnStop(activity);
		game.callActivityOnDestroy(activity);
		// Both results reached the plugin, whatever their request code.
		assertEquals("[onPause, onResume, onPause, onResume, onActivityResult, onActivityResult, onPause, onStop, onDestroy]", got.toString());
	}
	
	@Test
	public void queuedTasksRunAtNextUpdateAndStayWhileOneThrows ()
	{
		List<String> ran = new ArrayList<>();
		// The counter makes task b throw on its first run only.
		int[] failures = { 1 };
		QueueFunctionUtils.Add(() -> ran.add("a"));
		QueueFunctionUtils.Add(() -> { if(failures[0]-- > 0) throw new IllegalStateException(); ran.add("b"); });
		// Add only queues the tasks; nothing runs before JavaUpdate.
		assertTrue(ran.isEmpty());
		CCGame.JavaUpdate();
		assertEquals("[a]", ran.toString());
		// a ran once and left the queue, while b stayed after throwing. The next update runs b and
		// the third finds nothing, so a is never repeated.
		CCGame.JavaUpdate();
		CCGame.JavaUpdate();
		assertEquals("[a, b]", ran.toString());
	}
	
	@Test
	public void deviceQueries () throws Exception
	{
		// The default locale is saved and restored because later tests in the process read it.
		Locale before = Locale.getDefault();
		String[] locales = { "fr_FR", "zh_TW", "zh_CN", "pt_BR", "nl_NL", "fr_XY" };
		// Expected values, paired by index with the locales; fr_XY, an unlisted country, gives the
		// same value as fr_FR.
		int[] langs = { 1, 15, 7, 8, 17, 1 };
		for(int i = 0; i < locales.length; i++)
		{
			// Each entry splits into a two-letter language and the country after the underscore.
			Locale.setDefault(new Locale(locales[i].substring(0, 2), locales[i].substring(3)));
			assertEquals(locales[i], langs[i], CCGame.GetPhoneLanguage());
		}
		Locale.setDefault(before);
		// mInitialized is cleared before each initDeviceInfo so the new Build strings are read
		// again.
		Field init = CCGame.class.getDeclaredField("mInitialized");
		init.setAccessible(true);
		// the last row puts the device strings back for later tests
		String[][] devices = { { "Motorola", "DROID2", "x", "7" }, { "motorola", "MB525", "x", "8" }, { "HTC", "T-Mobile G2", "htc_vision", "6" },
			{ "Sharp", "SH", "x", "5" }, { Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "0" } };
		// Each row holds manufacturer, model, product and the expected getManufacture value; only
		// the DROID2 model inverts the touch zone.
		for(String[] d : devices)
		{
			ShadowBuild.setManufacturer(d[0]);
			ShadowBuild.setModel(d[1]);
			ShadowBuild.setProduct(d[2]);
			init.set(null, false);
			CCGame.instance.initDeviceInfo();
			assertEquals(d[1], Integer.parseInt(d[3]), CCGame.getManufacture());
			assertEquals(d[1].equals("DROID2"), CCGame.isNeedInvertTouchZone());
		}
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(size);
		// Width is the longer and height the shorter side of the real display size, whatever the
		// orientation.
		assertEquals(Math.max(size.x, size.y), CCGame.GetWindowWidth());
		assertEquals(Math.min(size.x, size.y), CCGame.GetWindowHeight());
		assertEquals((int) activity.getResources().getDisplayMetrics().ydpi, CCGame.getDPI());
		assertEquals(R.string.app_name, CCGame.GetResourceId("app_name", "string"));
		// An unknown resource name yields 0.
		assertEquals(0, CCGame.GetResourceId("no_such_name", "string"));
		assertEquals(35, CCGame.GetVersionSDK());
		assertEquals("1.0.0", CCGame.getVersionName(activity, MainActivity.class));
		assertFalse(CCGame.GetRestrictedProfile());
		// Setting DISALLOW_MODIFY_ACCOUNTS on the user is enough to make GetRestrictedProfile
		// true.
		shadowOf((UserManager) service(Context.USER_SERVICE)).setUserRestriction(UserHandle.getUserHandleForUid(0), UserManager.DISALLOW_MODIFY_ACCOUNTS, true);
		assertTrue(CCGame.GetRestrictedProfile());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		// Uptime equals elapsed realtime, which includes the five seconds just added.
		assertEquals(SystemClock.elapsedRealtime(), CCGame.GetSystemUpTimeMillis());
	}
	
	@Test
	public void networkScreenMusicAndPhoneCall () throws Exception
	{
		CCGame.lastNetworkCheck = -1000; // no check in the last second
		assertEquals(1, CCGame.isConnected());
		// After the mobile network drops, isConnected keeps its cached 1 for 999 ms and checks
		// again only once a full second has passed.
		shadowOf((ConnectivityManager) service(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(TYPE_MOBILE, ShadowNetworkInfo.newInstance(DISCONNECTED, TYPE_MOBILE, 0, false, false));
		ShadowSystemClock.advanceBy(Duration.ofMillis(999));
		assertEquals(1, CCGame.isConnected());
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertEquals(0, CCGame.isConnected());
		AudioManager audio = (AudioManager) service(Context.AUDIO_SERVICE);
		PowerManager power = (PowerManager) service(Context.POWER_SERVICE);
		// Music counts as active only while the screen is interactive, so turning the screen off
		// makes both answers false.
		assertTrue(CCGame.IsScreenOn());
		assertFalse(CCGame.IsMusicActive());
		shadowOf(audio).setIsMusicActive(true);
		assertTrue(CCGame.IsMusicActive());
		shadowOf(power).setIsInteractive(false);
		assertFalse(CCGame.IsScreenOn());
		assertFalse(CCGame.IsMusicActive());
		shadowOf(power).setIsInteractive(true);
		shadowOf(audio).setIsMusicActive(false);
		TelephonyManager phone = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		EngineRecord.clear();
		// A ringing call counts as music activity even though no music plays.
		assertTrue(CCGame.IsMusicActive());
		// CheckPhoneCalling suspends sound and starts a CallIdleResumeThread, found among live
		// threads, that resumes sound once the call state goes idle.
		CCGame.CheckPhoneCalling();
		assertEquals("[nativeAndroidSuspendSound()]", EngineRecord.calls().toString());
		Thread watcher = null;
		for(Thread t : Thread.getAllStackTraces().keySet())
			if(t instanceof CallIdleResumeThread)
				watcher = t;
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// The five-second bound makes a watcher that misses the idle state fail the assertion
		// instead of hanging.
		watcher.join(5000);
		assertEquals("[nativeAndroidSuspendSound(), nativeAndroidResumeSound()]", EngineRecord.calls().toString());
	}
	
	@Test
	public void loadingHitsAndCoppaKeyboard ()
	{
		CCGame.LoadingHits();
		// LoadingHits logs onLaunchGame 2 as its first Tracking message.
		assertEquals("onLaunchGame 2", ShadowLog.getLogsForTag("Tracking").get(0).msg);
		CCGame.instance.hideKeyboardCoppa();
		assertTrue(EngineRecord.has("nativeHideKeyboardCoppa("));
	}
}
