/*
 * Steers the popup view's navigation and gives every finished local page the bridge's current
 * inputJson through setInputData.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopUpsWebViewClient extends WebViewClient {
	final WebBridge bridge;

	PopUpsWebViewClient(WebBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.startsWith("file:")) {
			// inputJson is inserted unquoted, so it must be a JSON literal. It is read when the
			// page finishes, so the input of the latest showPopUp is the one used.
			view.loadUrl("javascript:setInputData(" + bridge.inputJson + ")");
		}
	}

	// The page's own file: loads stay in the view; other links open outside the game.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("file:"))
			return false;
		bridge.manager.openUrl(url);
		if (bridge.autoClose)
			bridge.closeView();
		return true;
	}
}
