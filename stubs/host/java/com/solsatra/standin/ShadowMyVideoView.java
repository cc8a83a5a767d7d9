package com.solsatra.standin;

import com.solsatra.android.ANMP.GloftIVHN.MyVideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The native engine's side of MyVideoView: records each call (see EngineRecord) and answers defaults. */
@Implements(value = MyVideoView.class, isInAndroidSdk = false)
public class ShadowMyVideoView extends ShadowActivity {
	@Implementation protected static void nativeInit() { EngineRecord.record("nativeInit"); }
	@Implementation protected static String nativeGetLocalisedString(String langID) { EngineRecord.record("nativeGetLocalisedString", langID); return null; }
}
