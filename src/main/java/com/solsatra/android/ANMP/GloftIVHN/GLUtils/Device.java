/*
 * Collects device identifiers from app preferences, secure settings, Build and the telephony
 * service.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device identifiers for the ad requests. None is null: the loaders pass them to String.replace.
 */
public class Device
{
	/**
	 * synchronized, so two first-time callers cannot each create and store a different id.
	 */
	public static synchronized String getHDIDFV()
	{
		// made once and kept in preferences
		String id = SUtils.getPreferenceString("HDIDFV", "Device");
		// An empty value means no id has been made yet, because getPreferenceString turns a
		// missing key into "".
		if (id.length() == 0)
		{
			id = UUID.randomUUID().toString();
			SUtils.setPreference("HDIDFV", id, "Device");
		}
		return id;
	}

	public static String getAndroidId()
	{
		String id = Settings.Secure.getString(SUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Mapped to "" so that callers can pass it straight to replace.
		return id == null ? "" : id;
	}

	public static String getSerial()
	{
		return Build.SERIAL;
	}

	public static String getDeviceId()
	{
		// The telephony id where the app may read it, else the Android id.
		try
		{
			// Without the phone-state permission, getDeviceId throws SecurityException. That, and
			// a missing telephony service, both end in the catch and fall back to getAndroidId.
			String id = ((TelephonyManager) SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (id != null)
				return id;
		}
		catch (Exception e)
		{
		}
		return getAndroidId();
	}
}
