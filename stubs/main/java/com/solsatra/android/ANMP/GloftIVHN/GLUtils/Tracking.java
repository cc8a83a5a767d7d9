package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.util.Log;

/** Stands in for the game's analytics tracking (no analytics service here): events are logged. */
public class Tracking
{
	public static void onLaunchGame(int type)
	{
		Log.i("Tracking", "onLaunchGame " + type);
	}
}
