package com.solsatra.standin;

import com.solsatra.android.ANMP.GloftIVHN.PopUpsBridgeClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native engine's side of PopUpsBridgeClass: records each call (see EngineRecord). */
@Implements(value = PopUpsBridgeClass.class, isInAndroidSdk = false)
public class ShadowPopUpsBridgeClass {
	@Implementation protected static void nativeOnViewState(int state) { EngineRecord.record("nativeOnViewState", state); }
	@Implementation protected static void nativeOnDownloadState(int state) { EngineRecord.record("nativeOnDownloadState", state); }
	@Implementation protected static void nativeOnErrorMessage(int error) { EngineRecord.record("nativeOnErrorMessage", error); }
	@Implementation protected static void nativeOnAssetTracking(String jsonInfos) { EngineRecord.record("nativeOnAssetTracking", jsonInfos); }
}
