/*
 * Declares the native callbacks through which Java passes audio focus, the user's location and
 * Wi-Fi scan results to the engine; their bodies live in the native library.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

/**
 * Calls into the native engine.
 */
public class JNIBridge
{
	public static native void NativeAudioFocusChanged(boolean hasFocus);
	public static native void SetUserLocation(int status, double latitude, double longitude, float accuracy, String age);
	public static native void SetWifiScannerResult(int status, String result);
}
