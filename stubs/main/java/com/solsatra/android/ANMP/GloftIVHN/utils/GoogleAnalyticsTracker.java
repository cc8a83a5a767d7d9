package com.solsatra.android.ANMP.GloftIVHN.utils;

import android.app.Activity;
import android.util.Log;

/** Stands in for the Google Analytics tracker (no analytics service here): activity starts and stops are logged. */
public class GoogleAnalyticsTracker
{
	public static void activityStart(Activity activity)
	{
		Log.i("GoogleAnalyticsTracker", "activityStart " + activity.getLocalClassName());
	}

	public static void activityStop(Activity activity)
	{
		Log.i("GoogleAnalyticsTracker", "activityStop " + activity.getLocalClassName());
	}
}
