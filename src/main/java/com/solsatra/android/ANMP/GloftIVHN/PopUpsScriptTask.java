/*
 * Loads a "javascript:" URL into the popup view on the UI thread, as queued by
 * WebBridge.executeJavascript.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class PopUpsScriptTask implements Runnable {
	final WebBridge bridge;
	final String script;

	PopUpsScriptTask(WebBridge bridge, String script) {
		this.bridge = bridge;
		this.script = script;
	}

	@Override
	public void run() {
		// Calls made before the first popup has a view are dropped.
		if (bridge.webView != null) {
			bridge.webView.loadUrl(script);
		}
	}
}
