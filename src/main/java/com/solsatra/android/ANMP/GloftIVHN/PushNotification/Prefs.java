/*
 * Reads the push on/off flag from the push preferences file; SimplifiedAndroidUtils keeps the
 * registration id and blocked types in the same file.
 */
package com.solsatra.android.ANMP.GloftIVHN.PushNotification;

import android.content.Context;

/** The push preferences: on/off, blocked types, the registration id. */
public class Prefs
{
	static final String PREFS_NAME = "PushNotificationPrefs";

	public static boolean isEnabled(Context context)
	{
		// on unless the preference says off
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("enabled", true);
	}
}
