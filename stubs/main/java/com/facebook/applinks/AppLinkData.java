package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stands in for the Facebook SDK's AppLinkData. No server gives a deferred app link here, so the
 * handler always gets null and no AppLinkData is ever made.
 */
public class AppLinkData {
	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private AppLinkData() {
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		// Synchronous here; the SDK calls back from a background thread.
		completionHandler.onDeferredAppLinkDataFetched(null);
	}

	public Uri getTargetUri() {
		return null;
	}
}
