/*
 * Robolectric tests of the ad features against a local server whose base address replaces the
 * settings' server URL. Each test resets AdServer's paid flag and loaded config, then starts the
 * game through GameTest. Robolectric's web views load nothing, so the tests call the web view
 * clients directly: shouldOverrideUrlLoading plays a link tap, and onPageFinished and
 * onReceivedError play load outcomes. await polls every 10 ms and calls idle in between, and
 * activity starts are read from the shadow activity's queue.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.util.Base64;
import android.view.*;
import android.webkit.*;
import android.widget.ImageButton;
import com.solsatra.standin.StandInServer;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import static android.view.KeyEvent.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends GameTest
{
	/**
	 * Serves the ad list, the config and the pages; its skip flags and stop() change what the
	 * tests get back.
	 */
	final StandInServer server = new StandInServer();
	String base;
	
	/* MainActivity's AdServer reads the server address */
	@Before @Override
	public void startGame ()
	{
		try { base = server.start(); } catch (IOException e) { throw new UncheckedIOException(e); }
		// Must run before super.startGame, so the game finds this server's address when it starts.
		StandInServer.pointSettingsAt(RuntimeEnvironment.getApplication(), base);
		// These are statics and outlive each test, so they are reset before every game start.
		AdServer.setIsPAU(false);
		AdServer.configLoaded = false;
		super.startGame();
	}
	
	@After
	public void stopServer ()
	{
		server.stop();
	}
	
	static void await (BooleanSupplier done) throws InterruptedException
	{
		// Up to 500 polls 10 ms apart, about five seconds plus idling; the sleep is in the update
		// clause, so the first check comes at once.
		for (int i = 0; i < 500; i++, Thread.sleep(10))
		{
			idle();
			if (done.getAsBoolean())
				return;
		}
		fail("timed out");
	}
	
	static WebViewClient client (WebView view)
	{
		return shadowOf(view).getWebViewClient();
	}
	
	static boolean go (WebView view, String url)
	{
		return client(view).shouldOverrideUrlLoading(view, url);
	}
	
	static String loaded (WebView view)
	{
		return shadowOf(view).getLastLoadedUrl();
	}
	
	static void press (WebView view, int action, int code)
	{
		view.dispatchKeyEventPreIme(new KeyEvent(action, code));
	}
	
	static <T extends Activity> T start (Class<T> type, Intent intent)
	{
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	
	static MotionEvent touch (int action, float at)
	{
		return MotionEvent.obtain(0, 0, action, at, at, 0);
	}
	
	Intent started ()
	{
		// Takes and removes the next started activity's intent, or returns null when there is
		// none.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	Intent next () throws InterruptedException
	{
		// peek does not remove the intent, so next() can wait for a start made off the main thread
		// and then take it.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return started();
	}
	
	/* Plays the banner page's part */
	static void playBanner (AdServer ads, boolean error) throws InterruptedException
	{
		// Page events are sent only once the load is under way, so they belong to this load and
		// not an earlier one.
		await(() -> "SOLSATRA_LOADING".equals(ads.loadState));
		// -2 is WebViewClient.ERROR_HOST_LOOKUP, which matches the description.
		if (error)
			client(ads.webView).onReceivedError(ads.webView, -2, "host lookup", ads.solsatraUrl);
		client(ads.webView).onPageFinished(ads.webView, ads.solsatraUrl);
		// Joined so the loader's outcome, shown or hidden, is in place before the test checks it;
		// 5 s is the limit for a hung thread.
		ads.loaderThread.join(5000);
		idle();
	}
	
	static void request (AdServer ads, String query) throws InterruptedException
	{
		ads.requestInterstitial(query);
		await(() -> !ads.interstitialLoading);
	}
	
	/**
	 * Waits until the free-cash offer is ready before showing it, then returns the intent of the
	 * page it started.
	 */
	Intent offer () throws InterruptedException
	{
		CCGame.loadFreeCash(2);
		await(CCGame::checkFreeCashReady);
		CCGame.showFreeCash();
		return next();
	}
	
	@Test
	public void bannerShowsALoadedPage () throws Exception
	{
		AdServer ads = CCGame.adServer;
		CCGame.showAds(1);
		playBanner(ads, false);
		// ".*" covers the middle parameters, which this test does not pin down; the version and
		// the paid flag come last.
		assertTrue(ads.adUrl.matches(base + "/ads/list\\?lang=en&country=US&game=IVHN&.*&version=1.0.0&is_pau=0"));
		// The banner request carries its query as URL-safe Base64 in data, with enc=1;
		// replaceFirst pulls it out for decoding.
		String data = loaded(ads.webView).replaceFirst(base + "/ads/banner\\?data=(.*)&enc=1", "$1");
		// Unlike the list query, the decoded query ends with ingamebrowser=1.
		assertTrue(new String(Base64.decode(data, Base64.URL_SAFE)).matches("lang=en&country=US&game=IVHN&.*&is_pau=0&ingamebrowser=1"));
		assertEquals("SOLSATRA", ads.loadState);
		assertEquals(VISIBLE, ads.webView.getVisibility());
		// A page with an error is not shown.
		CCGame.showAds(2);
		playBanner(ads, true);
		assertEquals("none", ads.loadState);
		assertEquals(GONE, ads.webView.getVisibility());
		CCGame.hideAds();
		// hideAds removes the banner view from adLayout entirely.
		assertEquals(0, CCGame.adLayout.getChildCount());
		// Paid, config skips: no request.
		server.skipSolsatra = true;
		CCGame.setIsPAU(1);
		// Cleared so the next assertion shows whether this round built a URL.
		ads.adUrl = null;
		CCGame.showAds(3);
		ads.loaderThread.join(5000);
		assertNull(ads.adUrl);
		assertFalse(ads.solsatraLoading);
	}
	
	@Test
	public void interstitialOpensAndCloses () throws Exception
	{
		AdServer ads = CCGame.adServer;
		request(ads, "&from_menu=1");
		// The caller's query is appended after is_pau.
		assertTrue(ads.adUrl.endsWith("&interstitials=1&is_pau=0&from_menu=1"));
		Intent intent = started();
		String url = intent.getStringExtra("url");
		assertEquals(AdServerInterstitial.class, shadowOf(intent).getIntentClass());
		assertTrue(url.matches(base + "/ads/interstitial\\?version=1.0.0&lang=en&country=US&from=IVHN&.*&is_pau=0&width=\\d+&height=\\d+"));
		// Both ways out finish the interstitial: the exit: link and gamepad B.
		for (boolean exit : new boolean[] {true, false})
		{
			// A new activity for each way, since the first one is finishing.
			AdServerInterstitial page = start(AdServerInterstitial.class, intent);
			assertEquals(url, loaded(page.webView));
			if (exit)
				go(page.webView, "exit:");
			else
				press(page.webView, ACTION_DOWN, KEYCODE_BUTTON_B);
			idle();
			assertTrue(page.isFinishing());
		}
		// Paid: "0"; config skips: no request.
		CCGame.setIsPAU(1);
		request(ads, null);
		// A paying player's request still goes out, with is_pau=1, yet starts no interstitial.
		assertTrue(ads.adUrl.endsWith("&is_pau=1"));
		assertNull(started());
		server.skipInterstitial = true;
		// Reset so the next request fetches the config again and sees skipInterstitial.
		AdServer.configLoaded = false;
		ads.adUrl = null;
		request(ads, null);
		assertNull(ads.adUrl);
	}
	
	@Test
	public void freeCashOffersOrReports () throws Exception
	{
		AdServer ads = CCGame.adServer;
		CCGame.setIsPAU(1);
		// Even with the flag forced on, a paying player's loadFreeCash ends not ready.
		ads.freeCashAvailable = true;
		CCGame.loadFreeCash(1);
		await(() -> !CCGame.checkFreeCashReady());
		CCGame.setIsPAU(0);
		Intent intent = offer();
		assertEquals(AdServerVideos.class, shadowOf(intent).getIntentClass());
		assertTrue(intent.getStringExtra("url").startsWith(base + "/ads/offer?lang=en&"));
		// "0" redeems nothing: info; server down: error.
		CCGame.setIsPAU(1);
		CCGame.showFreeCash();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.ad_server_info), shadowOf(info).getMessage());
		ads.freeCashAvailable = true;
		// With the server stopped, the next showFreeCash fails and shows the error dialog instead
		// of the info one.
		server.stop();
		CCGame.showFreeCash();
		// Compared by identity, so the wait ends only when a new dialog appears.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != info);
		assertEquals(activity.getString(R.string.ad_server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
	
	@Test
	public void trialScreenDrivesBannerAndFreeCash () throws Exception
	{
		// opened from outside the app (adb shell am start): the manifest exports it
		assertTrue(activity.getPackageManager().getActivityInfo(new ComponentName(activity, AdServerActivity.class), 0).exported);
		AdServerActivity screen = start(AdServerActivity.class, null);
		AdServer ads = screen.adServer;
		// Children of root by index: 0 shows the banner, 1 hides it, 2 reloads it, 3 destroys it,
		// and 4 is the free-cash button.
		View freeCash = screen.root.getChildAt(4);
		await(() -> freeCash.getVisibility() == VISIBLE);
		assertEquals("Free cash available.", ShadowToast.getTextOfLatestToast());
		screen.root.getChildAt(0).performClick();
		playBanner(ads, false);
		assertEquals(VISIBLE, ads.webView.getVisibility());
		screen.root.getChildAt(2).performClick();
		assertEquals(1, shadowOf(ads.webView).getReloadInvocations());
		screen.root.getChildAt(1).performClick();
		// Hiding detaches the view without destroying it; the next click destroys that same view.
		assertNull(ads.webView.getParent());
		WebView closed = ads.webView;
		screen.root.getChildAt(3).performClick();
		assertTrue(shadowOf(closed).wasDestroyCalled());
		freeCash.performClick();
		assertEquals(AdServerVideos.class, shadowOf(next()).getIntentClass());
		// No offer: hidden after ten seconds.
		CCGame.setIsPAU(1);
		AdServerActivity none = start(AdServerActivity.class, null);
		await(() -> {
			// Each poll moves the clock 11 seconds, past the ten-second limit, so the timeout
			// fires on the next idle.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
			return "No free cash available.".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(GONE, none.root.getChildAt(4).getVisibility());
	}
	
	@Test
	public void offerPageLinksAndOverlay () throws Exception
	{
		Intent intent = offer();
		AdServerVideos page = start(AdServerVideos.class, intent);
		WebView view = page.webView;
		assertEquals(intent.getStringExtra("url"), loaded(view));
		// play: launches an installed game, else loads the fallback of a PLAY link.
		assertTrue(go(view, "play:" + page.getPackageName() + "?from=offer"));
		// The app's own package is installed, so play: started its launcher activity.
		assertEquals(MainActivity.class, shadowOf(started()).getIntentClass());
		// A PLAY redirect on the portal is left to the view to load.
		assertFalse(go(view, "http://portal.example/redir/?from=offer&t=bundle&ctg=PLAY"));
		assertTrue(go(view, "play:com.absent.game"));
		// For a game that is not installed, play: loads the fallback redirect with ctg=FRINSTALL
		// and old_ctg=PLAY.
		assertEquals("http://portal.example/redir/?from=offer&t=game&ctg=FRINSTALL&old_ctg=PLAY", loaded(view));
		// Pages on the ad server itself load inside the view.
		assertFalse(go(view, base + "/igp/"));
		// Links and stores open outside; a portal redirect is resolved first.
		for (String link : new String[] {"link:" + base + "/igp/", "market://details?id=a"})
		{
			assertTrue(go(view, link));
			// link: is stripped and the rest becomes the intent's data; store URIs open as given.
			assertEquals(link.replace("link:", ""), started().getDataString());
		}
		// The URL-decoded to parameter becomes the store URI; next() waits because that start does
		// not happen at once.
		go(view, base + "/redir/?to=market%3A%2F%2Fdetails%3Fid%3Dc&via=portal.example/redir/?from");
		assertEquals("market://details?id=c", next().getDataString());
		// The overlay's close button darkens when pressed, restores the page on release inside.
		AdPageJsInterface js = (AdPageJsInterface) shadowOf(view).getJavascriptInterface("Android");
		// Opens the video overlay; the name given is the page function called when it closes.
		js.playVideo(base + "/video.mp4", "videoClosed");
		ViewGroup content = page.findViewById(android.R.id.content);
		// The overlay is the first content child, and the close button is its second child.
		ImageButton close = (ImageButton) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		assertEquals(new PorterDuffColorFilter(0x64000000, PorterDuff.Mode.SRC_ATOP), close.getColorFilter());
		// Moving to -5 leaves the button's bounds, which clears the tint.
		close.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -5));
		assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), close.getColorFilter());
		// The release is back inside, so the overlay closes, the page content returns and
		// videoClosed runs in the page.
		close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
		assertFalse(page.overlayShown);
		assertSame(page.contentLayout, content.getChildAt(0));
		assertEquals("javascript:videoClosed()", loaded(view));
		// Gamepad B closes the overlay, then the page.
		js.playVideo(base + "/video.mp4", "again");
		// The first B closes only the overlay and calls the page's function.
		press(view, ACTION_DOWN, KEYCODE_BUTTON_B);
		assertEquals("javascript:again()", loaded(view));
		assertFalse(page.isFinishing());
		press(view, ACTION_DOWN, KEYCODE_BUTTON_B);
		assertTrue(page.isFinishing());
		// exit: closes; unavailable: and a load error mark the ad unavailable too.
		AdServer.adUnavailable = false;
		for (String exit : new String[] {"exit:", "unavailable:", null})
		{
			// A new page for each case, since the previous one is finishing.
			page = start(AdServerVideos.class, intent);
			// null stands for a load error instead of a link.
			if (exit == null)
				client(page.webView).onReceivedError(page.webView, -2, "host lookup", "");
			else
				assertTrue(go(page.webView, exit));
			assertTrue(page.isFinishing());
			// != compares references, and the array holds the same literal "exit:", so only that
			// case expects false.
			assertEquals(exit != "exit:", AdServer.adUnavailable);
		}
	}
	
	@Test
	public void bannerLinksMovesAndGamepadA () throws Exception
	{
		AdServer ads = CCGame.adServer;
		CCGame.showAds(1);
		playBanner(ads, false);
		KeyAwareWebView view = ads.webView;
		// goto: is handled inside the game and starts no activity.
		assertTrue(go(view, "goto:menu"));
		assertNull(started());
		// browser: opens the address in the in-game browser through the url extra.
		go(view, "browser:" + base + "/igp/");
		assertEquals(base + "/igp/", started().getStringExtra("url"));
		go(view, "skt:0123");
		// Without the store app installed, skt: only shows a toast.
		assertEquals("T store not found...", ShadowToast.getTextOfLatestToast());
		ComponentName store = new ComponentName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		// Once the store package has a launcher activity, skt: starts it with the product path as
		// a byte-array extra.
		pm.addActivityIfNotPresent(store);
		pm.addIntentFilterForActivity(store, launcher);
		go(view, "skt:0123");
		assertEquals("PRODUCT_VIEW/0123/0", new String(started().getByteArrayExtra("com.skt.skaf.COL.URI")));
		go(view, "http://ads.example/redir/?id=7");
		// Plain http ad redirects load in the banner itself.
		assertEquals("http://ads.example/redir/?id=7", loaded(view));
		for (String link : new String[] {"link:" + base + "/igp/", "https://news.example/"})
		{
			assertTrue(go(view, link));
			assertEquals(link.replace("link:", ""), started().getDataString());
		}
		View.OnTouchListener filter = shadowOf(view).getOnTouchListener();
		// The touch filter consumes moves and lets downs through.
		assertTrue(filter.onTouch(view, touch(MotionEvent.ACTION_MOVE, 1)));
		assertFalse(filter.onTouch(view, touch(MotionEvent.ACTION_DOWN, 1)));
		// The page engine's part: frame, focus and keys. Not sized yet: not focused.
		List<String> keys = new ArrayList<String>();
		ClassLoader loader = WebView.class.getClassLoader();
		// The engine is wrapped in proxies: setFrame and requestFocus go to the view's superclass
		// code, keys are recorded, and everything else goes to the real engine.
		WebViewProvider engine = ReflectionHelpers.getField(view, "mProvider");
		WebView.PrivateAccess access = view.new PrivateAccess();
		Object delegate = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.ViewDelegate.class}, (p, m, a) -> switch (m.getName())
		{
			case "setFrame" -> access.super_setFrame((int) a[0], (int) a[1], (int) a[2], (int) a[3]);
			case "requestFocus" -> access.super_requestFocus((int) a[0], (Rect) a[1]);
			case "dispatchKeyEvent" -> keys.add(((KeyEvent) a[0]).getKeyCode() + "/" + ((KeyEvent) a[0]).getAction());
			default -> m.invoke(engine.getViewDelegate(), a);
		});
		ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.class},
			(p, m, a) -> m.getName().equals("getViewDelegate") ? delegate : m.invoke(engine, a)));
		// Before layout the view has no size and no focus, so key A reaches no engine.
		press(view, ACTION_UP, KEYCODE_BUTTON_A);
		assertEquals(List.of(), keys);
		// Sized, the window (not in touch mode) focuses it.
		view.layout(0, 0, 320, 50);
		assertTrue(view.isFocused());
		press(view, ACTION_UP, KEYCODE_BUTTON_A);
		press(view, ACTION_UP, KEYCODE_BUTTON_B);
		// A single release of A reaches the engine as Enter (66), down (0) then up (1); B is not
		// passed on.
		assertEquals(List.of("66/0", "66/1"), keys);
	}
}
