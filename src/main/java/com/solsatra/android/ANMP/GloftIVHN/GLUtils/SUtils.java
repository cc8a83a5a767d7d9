/*
 * Static shortcuts used across the app. They return the application context from
 * FrameworkApplication and read or write the private SharedPreferences file named by prefsName.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.content.Context;

import com.solsatra.android.ANMP.GloftIVHN.CCGame;
import com.solsatra.android.ANMP.GloftIVHN.FrameworkApplication;

/**
 * The application context and the app's preferences (one SharedPreferences file per prefsName).
 */
public class SUtils
{
	public static Context getApplicationContext()
	{
		return FrameworkApplication.getContext();
	}

	public static int getPreferenceInt(String key, int defaultValue, String prefsName)
	{
		// Throws ClassCastException if the key holds a value that is not an int.
		return getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public static String getPreferenceString(String key, String prefsName)
	{
		// A missing key gives the literal "", which CCGame compares with ==.
		String value = getPreferenceString(key, null, prefsName);
		return value == null ? "" : value;
	}

	public static String getPreferenceString(String key, String defaultValue, String prefsName)
	{
		return getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void setPreference(String key, String value, String prefsName)
	{
		// apply writes to disk in the background, and the new value can be read in this process at
		// once.
		getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getSDFolder()
	{
		return CCGame.getSDFolder();
	}
}
