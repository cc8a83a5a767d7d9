/*
 * Checks the game's bridges to system services: clipboard, UI sound, location, audio focus, Wi-Fi
 * scanning, soft keyboard, date picker and a partner reachability probe. Calls the engine makes
 * from its own thread go through engine, which runs them on a new thread and waits at most five
 * seconds. idle then drains the main looper so the UI work they posted runs. Answers to the native
 * side land in EngineRecord, read with last or calls and emptied with clear between steps.
 * Robolectric shadows provide the service state each test sets up before the call.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.*;
import com.solsatra.standin.EngineRecord;
import com.solsatra.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends GameTest
{
	/** Runs r as the engine does, on a thread of its own. */
	private static void engine (Runnable r) throws InterruptedException
	{
		Thread t = new Thread(r);
		t.start();
		// Bounded, so a stuck call makes the later assertions fail instead of hanging the test.
		t.join(5000);
	}
	
	private void pauseAndResume ()
	{
		// Both users of this rely on the resume hook: it hides the keyboard and separates Wi-Fi
		// scanner rounds.
		Instrumentation i = ShadowInstrumentation.getInstrumentation();
		i.callActivityOnPause(activity);
		i.callActivityOnResume(activity);
	}
	
	/**
	 * The copy is made from an engine thread, so idle runs before the clip is read; only the first
	 * item's text is returned.
	 */
	private String clip (Runnable copy) throws InterruptedException
	{
		engine(copy);
		idle();
		return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}
	
	@Test
	public void clipboardTakesEachCopy () throws Exception
	{
		assertEquals("A1B2", clip(() -> CCGame.CopyToClipboard("code", "A1B2")));
		assertEquals("hello", clip(() -> CCGame.CopyTextToClipboard("hello")));
		assertEquals("from engine", clip(() -> ClipboardPlugin.CopyToClipboard("from engine")));
	}
	
	@Test
	public void uiSoundPlaysAndIsReleasedWhenDone ()
	{
		// Registers the raw sound as a 300 ms clip so the shadow player can start and complete it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.sfx_ui_select), new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Captures the shadow of every player created, here the one PlayNVSSound makes.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		CCGame.PlayNVSSound();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// At 400 ms the 300 ms clip has completed and the player is released, which the shadow
		// reports as END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
	
	@Test
	public void locationServiceNeedsAProviderAndOpensItsSettings ()
	{
		ShadowLocationManager lm = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		// Either enabled provider is enough; only with both GPS and network off is the answer
		// false.
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		assertTrue(CCGame.isLocationServiceAuthorised());
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertFalse(CCGame.isLocationServiceAuthorised());
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertTrue(CCGame.isLocationServiceAuthorised());
		// The location settings screen is started for result with request code 0.
		CCGame.openLocationServiceSetting();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
		assertEquals(0, started.requestCode);
	}
	
	/**
	 * Builds a network-provider fix; accuracy is in meters and time in milliseconds since the
	 * epoch.
	 */
	private static Location fix (double lat, double lon, float accuracy, long time)
	{
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(accuracy);
		l.setTime(time);
		return l;
	}
	
	@Test
	public void userLocationReachesTheEngine () throws Exception
	{
		long now = 1_000_000_000L;
		// Fixing the wall clock makes every fix age exact.
		SystemClock.setCurrentTimeMillis(now);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager lm = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		engine(LocationPlugin::InitUserLocation);
		// Called from an engine thread, InitUserLocation only posts its registration, so no
		// listener exists until the main looper idles.
		assertTrue(lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		idle();
		List<LocationListener> listeners = lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER);
		assertEquals("UserLocationListener", listeners.get(0).getClass().getSimpleName());
		lm.simulateLocation(fix(1.5, 2.5, 10, now - 1000));
		idle();
		// The engine gets status 0, latitude, longitude, accuracy and the fix age, here now minus
		// (now - 1000) = 1000 ms.
		assertEquals("SetUserLocation(0, 1.5, 2.5, 10.0, 1000)", EngineRecord.last("SetUserLocation"));
		// Newer by a second but less accurate: the first fix stays the better one.
		lm.simulateLocation(fix(3.5, 4.5, 50, now));
		idle();
		assertEquals("SetUserLocation(0, 1.5, 2.5, 10.0, 1000)", EngineRecord.last("SetUserLocation"));
		// Four minutes on, a fix three minutes newer wins despite accuracy 80; its age is 240000 -
		// 180000 = 60000 ms.
		SystemClock.setCurrentTimeMillis(now + 240_000);
		lm.simulateLocation(fix(5.5, 6.5, 80, now + 180_000));
		idle();
		assertEquals("SetUserLocation(0, 5.5, 6.5, 80.0, 60000)", EngineRecord.last("SetUserLocation"));
		// Disabling the provider sends status 1 with zeroed values and an empty age.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		idle();
		assertEquals("SetUserLocation(1, 0.0, 0.0, 0.0, )", EngineRecord.last("SetUserLocation"));
		// OUT_OF_SERVICE sends status 2 in the same form.
		listeners.get(0).onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		assertEquals("SetUserLocation(2, 0.0, 0.0, 0.0, )", EngineRecord.last("SetUserLocation"));
		// Re-enabling resends the kept fix, with its age taken at the new time: 250000 - 180000 =
		// 70000 ms.
		SystemClock.setCurrentTimeMillis(now + 250_000);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		idle();
		assertEquals("SetUserLocation(0, 5.5, 6.5, 80.0, 70000)", EngineRecord.last("SetUserLocation"));
	}
	
	@Test
	public void audioFocusChangesReachTheEngine ()
	{
		// The activity asked for audio focus on STREAM_MUSIC at start; the loop drives the
		// listener it registered.
		ShadowAudioManager.AudioFocusRequest request = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_MUSIC, request.streamType);
		EngineRecord.clear();
		for (int change : new int[] {AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK})
			request.listener.onAudioFocusChange(change);
		// Four changes yield three calls: gain gives true, both losses give false and the duck
		// loss gives nothing.
		assertEquals(Arrays.asList("NativeAudioFocusChanged(true)", "NativeAudioFocusChanged(false)", "NativeAudioFocusChanged(false)"), EngineRecord.calls());
	}
	
	/** Waits a bounded time for the scanner's answer, returns it and clears the record. */
	private static String scannerResult (int tries) throws InterruptedException
	{
		// Each round sleeps 20 ms and idles the main looper, so 100 tries wait about two seconds
		// and 15 about 300 ms.
		for (int i = 0; i < tries && EngineRecord.last("SetWifiScannerResult") == null; i++)
		{
			Thread.sleep(20);
			idle();
		}
		String result = EngineRecord.last("SetWifiScannerResult");
		// Clearing means the next call sees only answers sent after this one.
		EngineRecord.clear();
		return result;
	}
	
	private static ScanResult network (String ssid, String bssid, int level)
	{
		ScanResult r = ShadowScanResult.newInstance(ssid, bssid, "", level, 2412);
		r.venueName = ""; // as the system's scan results carry it
		return r;
	}
	
	@Test
	public void wifiScannerReportsNetworksOrItsStatus () throws Exception
	{
		WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(wm).setConnectionInfo(info);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
			ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A weak, a strong and a nameless network; the expected JSON lists strong before weak and
		// drops the nameless one.
		shadowOf(wm).setScanResults(new ArrayList<>(Arrays.asList(network("weak", "aa:aa:aa:aa:aa:aa", -80), network("strong", "bb:bb:bb:bb:bb:bb", -40), network("", "", -20))));
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		WifiInfoPlugin.EnableWifiScanner();
		// While paused, the scanner sends nothing; disabling it then sends status -1 with an empty
		// object.
		assertNull(scannerResult(15));
		WifiInfoPlugin.DisableWifiScanner();
		assertEquals("SetWifiScannerResult(-1, {})", scannerResult(1));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		WifiInfoPlugin.EnableWifiScanner();
		// Once resumed, status 0 carries the connected network, with its SSID quoted as WifiInfo
		// gives it, and the available ones strongest first.
		assertEquals("SetWifiScannerResult(0, {\"connected_wifi\":{\"SSID\":\"\\\"home\\\"\",\"BSSID\":\"00:11:22:33:44:55\"},"
			+ "\"available_wifis\":[{\"SSID\":\"strong\",\"BSSID\":\"bb:bb:bb:bb:bb:bb\"},{\"SSID\":\"weak\",\"BSSID\":\"aa:aa:aa:aa:aa:aa\"}]})", scannerResult(100));
		WifiInfoPlugin.DisableWifiScanner();
		pauseAndResume();
		// Without location permission the status is 1; later, with Wi-Fi off, it is 2.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// Drains any answer left from the previous round so the next assertion sees only the new
		// one.
		scannerResult(1);
		WifiInfoPlugin.EnableWifiScanner();
		assertEquals("SetWifiScannerResult(1, {})", scannerResult(100));
		WifiInfoPlugin.DisableWifiScanner();
		pauseAndResume();
		wm.setWifiEnabled(false);
		scannerResult(1);
		WifiInfoPlugin.EnableWifiScanner();
		assertEquals("SetWifiScannerResult(2, {})", scannerResult(100));
		WifiInfoPlugin.DisableWifiScanner();
	}
	
	@Test
	public void keyboardShowsForTheEngineAndHidesOnResume () throws Exception
	{
		ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		// ShowKeyboard from an engine thread needs idle before the keyboard and input method
		// report visible.
		engine(VirtualKeyboard::ShowKeyboard);
		idle();
		assertTrue(VirtualKeyboard.isKeyboardVisible());
		assertTrue(imm.isSoftInputVisible());
		pauseAndResume();
		idle();
		assertFalse(VirtualKeyboard.isKeyboardVisible());
		assertFalse(imm.isSoftInputVisible());
	}
	
	@Test
	public void datePickerOpensOnFirstFebruary2000AndSendsTheDateSet ()
	{
		// The picker opens on 2000, month 1, day 1; months are zero-based, so this is February.
		CCGame.showDatePicker();
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Arrays.asList(2000, 1, 1), Arrays.asList(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), dialog.getDatePicker().getDayOfMonth()));
		dialog.updateDate(2021, 0, 24);
		// The positive button sends the chosen date to the engine with the month still zero-based,
		// 0 for January.
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("nativeOnDateSet(2021, 0, 24)", EngineRecord.last("nativeOnDateSet"));
	}
	
	@Test
	public void partnerPingCountsTheAnsweringUrls () throws Exception
	{
		StandInServer server = new StandInServer();
		// The server is stopped in finally even when the assertion fails.
		String base = server.start();
		try
		{
			// Any HTTP answer counts, a 404 too; the closed port does not.
			assertEquals(2, AndroidUtils.PingPartners(base + "/ads/list", "http://127.0.0.1:1/", base + "/missing"));
		}
		finally
		{
			server.stop();
		}
	}
}
