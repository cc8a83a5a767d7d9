/*
 * Checks the IGP and popup web views against a StandInServer that each test starts and stopServer
 * stops. launchIGP starts IGPFreemiumActivity for result; the test builds it, presses Back, and
 * returns its result to the game, which reports nativeIGPClose. PopUpsBridgeClass is the
 * engine-facing entry: ShowPopUpsView downloads the page on another thread, saves it locally,
 * reports download and view states to the engine, then loads the file into a WebView inside
 * MainActivity.viewController.frame. Because the download ends off the main thread, waitFor polls
 * for its callbacks.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.igp.IGPFreemiumActivity;
import com.solsatra.standin.EngineRecord;
import com.solsatra.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PopUpsTest extends GameTest
{
	StandInServer server = new StandInServer();
	
	@After
	public void stopServer ()
	{
		server.stop();
	}
	
	@Test
	public void igpOpensForTheLanguageAndItsCloseReachesTheEngine () throws Exception
	{
		String base = server.start();
		// This points the game's URLs at the local server, so the IGP loads base + "/igp/".
		StandInServer.pointSettingsAt(activity, base);
		// The argument reaches the page as lang=3.
		CCGame.launchIGP(3);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// mIGPState is 1 while the IGP is open and returns to 0 once its result is handled.
		assertEquals(1, CCGame.mIGPState);
		assertTrue(IGPFreemiumActivity.isActive);
		IGPFreemiumActivity igp = Robolectric.buildActivity(IGPFreemiumActivity.class, started.intent).setup().get();
		WebView page = (WebView) ((ViewGroup) igp.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(base + "/igp/?lang=3", shadowOf(page).getLastLoadedUrl());
		igp.onBackPressed();
		assertFalse(IGPFreemiumActivity.isActive);
		assertTrue(igp.isFinishing());
		// The result is delivered by hand with the code IGPFreemiumActivity set.
		shadowOf(activity).receiveResult(started.intent, shadowOf(igp).getResultCode(), null);
		assertEquals(0, CCGame.mIGPState);
		assertTrue(EngineRecord.has("nativeIGPClose("));
	}
	
	// The download runs on its own thread and reports on the main looper.
	static void waitFor (String call) throws Exception
	{
		// Up to 250 polls of 20 ms, about 5 seconds; each one drains the main looper because the
		// report is posted there.
		for (int i = 0; i < 250 && !EngineRecord.has(call); i++)
		{
			Thread.sleep(20);
			idle();
		}
		assertTrue(call, EngineRecord.has(call));
	}
	
	static String last (WebView view)
	{
		return shadowOf(view).getLastLoadedUrl();
	}
	
	@Test
	public void popupsDownloadShowReachThePageAndClose () throws Exception
	{
		String base = server.start(), url = base + "/popup/a.html";
		assertTrue(PopUpsBridgeClass.InitPopUps());
		assertEquals(0, PopUpsBridgeClass.PopUpsViewState());
		EngineRecord.clear();
		// A first show that has to download returns 2 and shows a dialog until the download ends.
		assertEquals(2, PopUpsBridgeClass.ShowPopUpsView(url, "{\"n\":1}"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor("nativeOnViewState(2)");
		// The recorded order is download state 2, then 0, then view state 2.
		assertEquals("[nativeOnDownloadState(2), nativeOnDownloadState(0), nativeOnViewState(2)]", EngineRecord.calls().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		WebBridge bridge = PopUpsManager.GetInstance().getBridge();
		WebView view = bridge.webView;
		assertSame(MainActivity.viewController.frame, view.getParent());
		// PageDownloader saved the page with its image-map line pointed at the local image.
		File file = bridge.pageFile(url);
		String saved = new String(Files.readAllBytes(file.toPath()));
		// The image-map line now points at the local map.png, while other links stay absolute to
		// the server.
		assertTrue(saved.contains("<img src=\"map.png\" usemap=\"#m\">") && saved.contains("href=\"" + base + "/igp/\""));
		assertTrue(new File(file.getParentFile(), "map.png").length() > 0);
		assertEquals("file://" + file.getPath(), last(view));
		ShadowWebView page = shadowOf(view);
		// onPageFinished is invoked by hand; the bridge answers by passing the stored input JSON
		// to setInputData.
		page.getWebViewClient().onPageFinished(view, last(view));
		assertEquals("javascript:setInputData({\"n\":1})", last(view));
		EngineRecord.clear();
		// A second show of a page already saved returns 0 and reports only the view state.
		assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(url, "{\"n\":2}"));
		assertEquals("[nativeOnViewState(2)]", EngineRecord.calls().toString());
		PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 300, 200);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// The four values become the left and top margins, the width and the height.
		assertArrayEquals(new int[] { 10, 20, 300, 200 }, new int[] { p.leftMargin, p.topMargin, p.width, p.height });
		PopUpsBridgeClass.CallJavascript("f(1)");
		assertEquals("javascript:f(1)", last(view));
		PopUpsBridgeClass.OnControllerEvent(4, 0.5);
		assertEquals("javascript:onControllerEvent(4,0.5)", last(view));
		PopUpsBridgeClass.SetDataSurvey("a\"b");
		// The survey text is quoted and its inner quote escaped.
		assertEquals("javascript:setDataSurvey(\"a\\\"b\")", last(view));
		// A link opens outside and, with autoClose, closes the popup.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, base + "/igp/"));
		assertEquals(base + "/igp/", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals("nativeOnViewState(1)", EngineRecord.last("nativeOnViewState"));
		PopUpsBridgeClass.ShowPopUpsView(url, "{}");
		// Hiding also gives state 1 and leaves the view GONE.
		PopUpsBridgeClass.HidePopUpsView();
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(View.GONE, view.getVisibility());
		PopUpsBridgeClass.ShowPopUpsView(url, "{}");
		assertTrue(PopUpsManager.IsPopupShow());
		// The back key through the activity closes a showing popup.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		// A page the server does not have.
		assertEquals(2, PopUpsBridgeClass.ShowPopUpsView(base + "/popup/none", "{}"));
		waitFor("nativeOnErrorMessage(3)");
		assertEquals("nativeOnDownloadState(3)", EngineRecord.last("nativeOnDownloadState"));
		// Destroying detaches the view; afterwards the state is -1 and a show returns 6 with error
		// 6.
		PopUpsBridgeClass.DestroyPopUps();
		idle();
		assertNull(view.getParent());
		// Without a bridge (as before InitPopUps) nothing can be shown.
		assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(6, PopUpsBridgeClass.ShowPopUpsView(url, "{}"));
		assertEquals("nativeOnErrorMessage(6)", EngineRecord.last("nativeOnErrorMessage"));
	}
	
	@Test
	public void anImageLineWithoutClosingQuoteLeavesTheLinesAfterItDownloaded () throws Exception
	{
		String base = server.start(), url = base + "/popup/quote.html";
		// The first image line opens its src with a single quote, so no closing double quote
		// follows it; the test checks that the line after it is still downloaded.
		server.popupPage = "<img usemap=\"#m\" src='BASE/popup/none.png'>\n<img src=\"BASE/popup/map.png\" usemap=\"#m\">\n";
		assertTrue(PopUpsBridgeClass.InitPopUps());
		EngineRecord.clear();
		PopUpsBridgeClass.ShowPopUpsView(url, "{}");
		// Waits while the last download state still ends in "(2)", that is, until it changes.
		for (int i = 0; i < 250 && EngineRecord.last("nativeOnDownloadState").endsWith("(2)"); i++)
		{
			Thread.sleep(20);
			idle();
		}
		assertTrue(new File(PopUpsManager.GetInstance().getBridge().pageFile(url).getParentFile(), "map.png").length() > 0);
	}
}
