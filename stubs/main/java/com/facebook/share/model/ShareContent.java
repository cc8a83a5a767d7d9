package com.facebook.share.model;

import android.net.Uri;

/**
 * Stands in for the Facebook SDK's ShareContent: what a ShareDialog shares.
 */
public abstract class ShareContent {
	/**
	 * Only the URL, unlike the SDK's ShareContent.
	 */
	private final Uri contentUrl;

	protected ShareContent(Uri contentUrl) {
		this.contentUrl = contentUrl;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}
}
