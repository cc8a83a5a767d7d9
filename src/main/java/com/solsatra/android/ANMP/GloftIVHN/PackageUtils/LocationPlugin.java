/*
 * Gets the device location from the network provider for the engine. onAttach stores the activity,
 * InitUserLocation posts LocationInitTask to its UI thread, and initUserLocation registers a
 * UserLocationListener. getBestLocation keeps the preferred fix in a static field. The
 * package-visible status, coordinate, accuracy and age fields are shared state, and
 * resetLocationValues clears them to zero and an empty age.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

/**
 * Follows the network provider and reports every change to native code through
 * UserLocationListener.
 */
public class LocationPlugin implements PluginCallback
{
	/**
	 * A fix this much newer than the best one replaces it whatever its accuracy.
	 */
	private static final long MUCH_NEWER_MS = 2 * 60 * 1000;

	private static Activity activity = null;
	private static Location bestLocation = null;

	static LocationManager locationManager = null;
	static int locationStatus = 0;
	static double latitude = 0;
	static double longitude = 0;
	static float locationAccuracy = 0;
	static String locationAge = "";

	/**
	 * For the engine. Updates need a looper, so the setup runs on the UI thread.
	 */
	public static void InitUserLocation()
	{
		activity.runOnUiThread(new LocationInitTask());
	}

	static void initUserLocation()
	{
		try
		{
			locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
			// With a minimum time and distance of 0 every update is delivered; any failure, such
			// as a missing permission or provider, is swallowed and no listener is registered.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new UserLocationListener());
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Keeps the better of the given fix and the best so far: a much newer one wins, else the
	 * more accurate one.
	 */
	static Location getBestLocation(Location location)
	{
		// Example: the best fix is at t=0 with 50 m. A fix at t=150000 ms is 150000 > 120000
		// newer, so it wins even at 500 m. A fix at t=60000 with 30 m is not much newer, is not
		// more than 120000 older and is more accurate, so it wins; at 80 m it loses. Equal
		// accuracy wins the tie, and a fix more than two minutes older never wins.
		if(bestLocation == null || location.getTime() - bestLocation.getTime() > MUCH_NEWER_MS
			|| (bestLocation.getTime() - location.getTime() <= MUCH_NEWER_MS && location.getAccuracy() <= bestLocation.getAccuracy()))
			bestLocation = location;
		return bestLocation;
	}

	/**
	 * locationStatus and bestLocation are left as they are.
	 */
	static void resetLocationValues()
	{
		latitude = 0;
		longitude = 0;
		locationAccuracy = 0;
		locationAge = "";
	}

	@Override public void onAttach(Activity activity, ViewGroup containerView) {LocationPlugin.activity = activity;}
	@Override public void onStart() {}
	@Override public void onResume() {}
	@Override public void onPause() {}
	@Override public void onStop() {}
	@Override public void onDestroy() {}
	@Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return false;}
}
