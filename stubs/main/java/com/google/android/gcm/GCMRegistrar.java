package com.google.android.gcm;

import android.content.Context;

/**
 * Stands in for the GCM client library's GCMRegistrar: whether the registration id was sent to
 * the game's server, a preference that nothing here sets.
 */
public final class GCMRegistrar {
	private GCMRegistrar() {
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Ignores the expiry time the library also checks.
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getBoolean("onServer", false);
	}
}
