package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.util.Log;

/** No analytics server here: events are logged. */
public class Tracking
{
	public static void onLaunchGame(int type)
	{
		Log.i("Tracking", "onLaunchGame " + type);
	}
}
