package com.solsatra.standin;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.JNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native engine's side of JNIBridge: records each call (see EngineRecord). */
@Implements(value = JNIBridge.class, isInAndroidSdk = false)
public class ShadowJNIBridge {
	@Implementation protected static void NativeAudioFocusChanged(boolean hasFocus) { EngineRecord.record("NativeAudioFocusChanged", hasFocus); }
	@Implementation protected static void SetUserLocation(int status, double latitude, double longitude, float accuracy, String age) { EngineRecord.record("SetUserLocation", status, latitude, longitude, accuracy, age); }
	@Implementation protected static void SetWifiScannerResult(int status, String result) { EngineRecord.record("SetWifiScannerResult", status, result); }
}
