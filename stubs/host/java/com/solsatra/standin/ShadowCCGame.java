package com.solsatra.standin;

import com.solsatra.android.ANMP.GloftIVHN.CCGame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native engine's side of CCGame: records each call (see EngineRecord) and answers defaults. */
@Implements(value = CCGame.class, isInAndroidSdk = false)
public class ShadowCCGame {
	@Implementation protected static void nativeOnSwipe(int i) { EngineRecord.record("nativeOnSwipe", i); }
	@Implementation protected static void nativeAndroidSuspendSound() { EngineRecord.record("nativeAndroidSuspendSound"); }
	@Implementation protected static void nativeAndroidResumeSound() { EngineRecord.record("nativeAndroidResumeSound"); }
	@Implementation protected static void nativeSetUserMusicState(boolean state) { EngineRecord.record("nativeSetUserMusicState", state); }
	@Implementation protected static void nativeIGPClose() { EngineRecord.record("nativeIGPClose"); }
	@Implementation protected static int nativeGetLang() { EngineRecord.record("nativeGetLang"); return 0; }
	@Implementation protected static int nativeGetAge() { EngineRecord.record("nativeGetAge"); return 0; }
	@Implementation protected static int nativeGetCOPPAStatus() { EngineRecord.record("nativeGetCOPPAStatus"); return 0; }
	@Implementation protected static String nativeGetGID() { EngineRecord.record("nativeGetGID"); return null; }
	@Implementation protected static String nativeGetCreName() { EngineRecord.record("nativeGetCreName"); return null; }
	@Implementation protected static int nativeGetCreType() { EngineRecord.record("nativeGetCreType"); return 0; }
	@Implementation protected static String nativeGetAnon() { EngineRecord.record("nativeGetAnon"); return null; }
	@Implementation protected static String nativeGetFBID() { EngineRecord.record("nativeGetFBID"); return null; }
	@Implementation protected static void nativeHideKeyboardCoppa() { EngineRecord.record("nativeHideKeyboardCoppa"); }
	@Implementation protected static void nativeSetShouldDetectSound(boolean bMusicActive) { EngineRecord.record("nativeSetShouldDetectSound", bMusicActive); }
	@Implementation protected static void nativeSetAdsType(int type) { EngineRecord.record("nativeSetAdsType", type); }
}
