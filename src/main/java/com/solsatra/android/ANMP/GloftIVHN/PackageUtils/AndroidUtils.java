/*
 * Helpers the native engine calls on the Java side. Boolean values are stored in a named private
 * preferences file of the application context. Music audio focus is requested through one shared
 * listener. PingPartners makes the caller wait for a background task that pings the given URLs.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.Context;
import android.media.AudioManager;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

public class AndroidUtils
{
	/**
	 * One listener for every request, so a repeated request replaces the earlier one.
	 */
	private static final AudioFocusListener audioFocusListener = new AudioFocusListener();

	public static void SavePreferenceBool(String key, String prefsName, boolean value)
	{
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// GetPreferenceBool right after this sees the new value.
		SUtils.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static boolean GetPreferenceBool(String key, String prefsName, boolean defaultValue)
	{
		return SUtils.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static void RequestAudioFocus(Context context)
	{
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * Pings the URLs in the background and waits for the count of those that answered.
	 */
	public static int PingPartners(String... urls)
	{
		try
		{
			// get() blocks the calling thread until the task has finished; any failure, an
			// interrupt included, reports 0 answers.
			return new UrlPingTask().execute(urls).get();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
}
