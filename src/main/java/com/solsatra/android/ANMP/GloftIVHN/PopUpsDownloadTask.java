/*
 * The worker half of a popup download. WebBridge starts it on a new thread. It fetches the URL
 * into the folder of the target file, then posts the outcome back to the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;

import java.io.File;

/**
 * Runs on its own thread: downloads the popup page, then hands the result to the bridge on the
 * UI thread.
 */
class PopUpsDownloadTask implements Runnable {
	final WebBridge bridge;
	final Activity activity;
	final String url;
	final File file;

	PopUpsDownloadTask(WebBridge bridge, Activity activity, String url, File file) {
		this.bridge = bridge;
		this.activity = activity;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		PageDownloader downloader = new PageDownloader(url, file.getParent(), file.getName());
		downloader.downloadPage();
		// hasFailed is read only after downloadPage has returned, so it describes the finished
		// download.
		activity.runOnUiThread(new PopUpsDownloadedTask(bridge, url, downloader.hasFailed()));
	}
}
