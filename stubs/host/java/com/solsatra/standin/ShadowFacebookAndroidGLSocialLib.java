package com.solsatra.standin;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native engine's side of FacebookAndroidGLSocialLib: records each call (see EngineRecord). */
@Implements(value = FacebookAndroidGLSocialLib.class, isInAndroidSdk = false)
public class ShadowFacebookAndroidGLSocialLib {
	@Implementation protected static void nativeOnFBDataLoad(String data) { EngineRecord.record("nativeOnFBDataLoad", data); }
	@Implementation protected static void nativeOnFBDialogDidComplete() { EngineRecord.record("nativeOnFBDialogDidComplete"); }
	@Implementation protected static void nativeOnFBDialogDidNotComplete() { EngineRecord.record("nativeOnFBDialogDidNotComplete"); }
	@Implementation protected static void nativeOnFBFailWithError(String error) { EngineRecord.record("nativeOnFBFailWithError", error); }
}
