/*
 * Drives one popup page. showPopUp either shows the cached page or starts a download on a worker
 * thread. pageDownloaded takes the result back on the UI thread, and show creates the WebView on
 * first use and loads the local copy. viewState goes from not downloaded to invisible after a
 * successful download, then to visible when shown and back to invisible on close; show and
 * closeView report those changes. setViewSize and executeJavascript may be called from any thread
 * and post their work to the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.io.File;

/**
 * Downloads a popup page into the app's cache and shows it in a WebView in the manager's layout.
 * The page is told through plain JavaScript functions: setInputData(json) once loaded,
 * onControllerEvent(id, value) and setDataSurvey(string); it reports asset tracking with
 * PopUps.trackAsset(json).
 */
public class WebBridge {

	final PopUpsManager manager;
	WebView webView = null;
	/**
	 * volatile so that readers on other threads see the latest state.
	 */
	volatile int viewState = PopUpsManager.ViewState.E_VS_NOT_DOWNLOAD.getCode();
	volatile RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	boolean autoClose;
	String inputJson;
	/**
	 * The URL whose page last downloaded successfully; null until then.
	 */
	private String pageUrl = null;
	/**
	 * true from the start of a download until pageDownloaded; while it is set, showPopUp starts no
	 * second download.
	 */
	private boolean downloading = false;

	public WebBridge(PopUpsManager manager) {
		this.manager = manager;
	}

	// Runs on the UI thread (PopUpsBridgeClass.ShowPopUpsView).
	public PopUpsManager.PopUpsError showPopUp(boolean autoClose, String url, String inputJson) {
		// Stored even when the call is refused, so the page that loads next gets the newest input.
		this.autoClose = autoClose;
		this.inputJson = inputJson;
		if (downloading)
			return PopUpsManager.PopUpsError.E_FILE_DOWNLONDING;
		// Example: showing the same URL twice downloads once, and the second call only reloads the
		// cached file. A different URL is downloaded anew and replaces pageUrl only on success.
		if (url.equals(pageUrl)) {
			show();
			return PopUpsManager.PopUpsError.E_SUCCESSFUL;
		}
		downloading = true;
		manager.showOnUiThread(url, true);
		PopUpsBridgeClass.OnDownloadState(PopUpsManager.PopUpsError.E_FILE_DOWNLONDING.getCode());
		new Thread(new PopUpsDownloadTask(this, manager.getActivity(), url, pageFile(url))).start();
		return PopUpsManager.PopUpsError.E_FILE_DOWNLONDING;
	}

	// The cache folder is per URL, since PageDownloader empties it first.
	File pageFile(String url) {
		// Example: a URL ending in "/promo/index.html" maps to popups/<hex hashCode of the whole
		// URL>/index.html under the cache folder; a URL ending in '/' gives an empty file name.
		return new File(manager.getActivity().getCacheDir(), "popups/" + Integer.toHexString(url.hashCode()) + "/"
				+ url.substring(url.lastIndexOf('/') + 1));
	}

	// Runs on the UI thread once PopUpsDownloadTask is done.
	void pageDownloaded(String url, boolean failed) {
		// Cleared first, so that even a discarded result lets the next showPopUp download again.
		downloading = false;
		// DestroyPopUps ran meanwhile: the manager no longer holds this bridge or a layout.
		if (manager.getBridge() != this)
			return;
		manager.showOnUiThread(url, false);
		// A failed download leaves the earlier pageUrl and viewState in place, so the previous
		// page can still be shown.
		if (failed) {
			PopUpsBridgeClass.OnDownloadState(PopUpsManager.PopUpsError.E_FILE_DOWNLOND_FAILED.getCode());
			PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_DOWNLOND_FAILED.getCode());
			return;
		}
		pageUrl = url;
		viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
		PopUpsBridgeClass.OnDownloadState(PopUpsManager.PopUpsError.E_SUCCESSFUL.getCode());
		show();
	}

	private void show() {
		// The view is created on the first show and kept until destroy; the JavaScript interface
		// is added once, before any page loads.
		if (webView == null) {
			webView = new WebView(manager.getActivity());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new PopUpsWebViewClient(this));
			webView.addJavascriptInterface(new PopUpsJsInterface(), "PopUps");
			manager.getLayout().addView(webView, viewParams);
		}
		// PopUpsWebViewClient hands inputJson to the page when it has loaded.
		webView.loadUrl(Uri.fromFile(pageFile(pageUrl)).toString());
		// The file is reloaded each time, so the page restarts and setInputData runs again.
		webView.setVisibility(View.VISIBLE);
		viewState = PopUpsManager.ViewState.E_VS_VISIBLE.getCode();
		PopUpsBridgeClass.OnViewState(viewState);
	}

	public int getViewState() {
		return viewState;
	}

	public void setViewSize(int x, int y, int width, int height) {
		// Example: (10, 20, 300, 200) places a 300×200 view 10 px from the left and 20 px from the
		// top of the layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		viewParams = params;
		manager.getActivity().runOnUiThread(new PopUpsLayoutTask(this));
	}

	public void executeJavascript(String func) {
		manager.getActivity().runOnUiThread(new PopUpsScriptTask(this, "javascript:" + func));
	}

	public void sendControllerEvent(int eventID, double value) {
		// Example: event 3 with value 0.5 runs onControllerEvent(3,0.5); the double prints in
		// Java's form.
		executeJavascript("onControllerEvent(" + eventID + "," + value + ")");
	}

	public void setDataSurvey(String strData) {
		// quote escapes quotes, backslashes and control characters, so any text arrives as one
		// JavaScript string literal.
		executeJavascript("setDataSurvey(" + JSONObject.quote(strData) + ")");
	}

	public void closeView() {
		// Only a visible view is hidden and reported, so closing twice reports once.
		if (viewState == PopUpsManager.ViewState.E_VS_VISIBLE.getCode()) {
			webView.setVisibility(View.GONE);
			viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
			PopUpsBridgeClass.OnViewState(viewState);
		}
	}

	public void destroy() {
		// pageUrl is kept, so a later show of the same URL reuses the cached file in a new view.
		if (webView != null) {
			manager.getLayout().removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	public boolean handleBackKey() {
		// Back closes a visible popup and is consumed; otherwise the caller handles it.
		if (viewState != PopUpsManager.ViewState.E_VS_VISIBLE.getCode())
			return false;
		closeView();
		return true;
	}

}
