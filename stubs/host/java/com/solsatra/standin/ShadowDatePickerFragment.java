package com.solsatra.standin;

import com.solsatra.android.ANMP.GloftIVHN.DatePickerFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native engine's side of DatePickerFragment: records each call (see EngineRecord). */
@Implements(value = DatePickerFragment.class, isInAndroidSdk = false)
public class ShadowDatePickerFragment {
	@Implementation protected static void nativeOnDateSet(int year, int month, int day) { EngineRecord.record("nativeOnDateSet", year, month, day); }
}
