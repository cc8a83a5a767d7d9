/*
 * Applies WebBridge.viewParams to the popup view on the UI thread after setViewSize has replaced
 * them from any thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class PopUpsLayoutTask implements Runnable {
	final WebBridge bridge;

	PopUpsLayoutTask(WebBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		// Before the first popup there is no view yet; show() adds it with these params.
		if (bridge.webView != null) {
			bridge.webView.setLayoutParams(bridge.viewParams);
		}
	}
}
