package com.facebook.share.model;

import android.net.Uri;

/**
 * Stands in for the Facebook SDK's ShareLinkContent: a link to share.
 */
public final class ShareLinkContent extends ShareContent {
	private ShareLinkContent(Uri contentUrl) {
		super(contentUrl);
	}

	/**
	 * Sets only the URL; the SDK builder can also set a quote.
	 */
	public static class Builder {
		private Uri contentUrl = null;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(contentUrl);
		}
	}
}
