/*
 * Carries a finished download back to the UI thread, so WebBridge.pageDownloaded runs where it may
 * touch views.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class PopUpsDownloadedTask implements Runnable {
	final WebBridge bridge;
	final String url;
	final boolean failed;

	PopUpsDownloadedTask(WebBridge bridge, String url, boolean failed) {
		this.bridge = bridge;
		this.url = url;
		this.failed = failed;
	}

	@Override
	public void run() {
		bridge.pageDownloaded(url, failed);
	}
}
