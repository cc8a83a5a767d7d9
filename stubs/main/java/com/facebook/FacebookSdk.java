package com.facebook;

import android.content.Context;

/**
 * Stands in for the Facebook SDK's FacebookSdk. There is no server to reach; initializing brings
 * back the login kept from the last run (see AccessToken).
 */
public final class FacebookSdk {
	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
		// Only loads the saved token, unlike the SDK's full setup.
		AccessToken.loadCurrentAccessToken(context);
	}
}
