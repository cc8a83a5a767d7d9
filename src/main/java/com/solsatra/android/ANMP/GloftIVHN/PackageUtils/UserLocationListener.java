/*
 * Receives location provider callbacks and pushes the user's location to native code. Each
 * callback updates LocationPlugin's shared static status, latitude, longitude, accuracy and age,
 * then sends all five through JNIBridge.SetUserLocation. Fixes pass through
 * LocationPlugin.getBestLocation before being stored. Lost or disabled providers clear the values
 * with resetLocationValues.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

// Location status reported to native code: 0 = available, 1 = provider disabled, 2 = provider unavailable
final class UserLocationListener implements LocationListener
{
    @Override
    public void onLocationChanged(final Location aLocation)
    {
    	// A location update means the provider is working, so the status is 0 even when the
    	// location is null and the values are reset.
    	LocationPlugin.locationStatus = 0;
    	if (aLocation!=null)
    	{
    		Location bestLocation = LocationPlugin.getBestLocation(aLocation);
    		LocationPlugin.latitude = bestLocation.getLatitude();
			LocationPlugin.longitude = bestLocation.getLongitude();
			LocationPlugin.locationAccuracy = bestLocation.getAccuracy();
			// The age is the number of milliseconds since the fix, as a string; for example, a fix
			// timestamped 5000 ms before now gives "5000".
			LocationPlugin.locationAge = String.valueOf(System.currentTimeMillis() - bestLocation.getTime());
    	}
    	else
    		LocationPlugin.resetLocationValues();
    	
    	JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.locationAccuracy, LocationPlugin.locationAge);
    }

    @Override
    public void onProviderDisabled(final String provider)
    {
    	// Disabling sends status 1 with cleared values straight away.
    	LocationPlugin.locationStatus = 1;
    	LocationPlugin.resetLocationValues();
    	JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.locationAccuracy, LocationPlugin.locationAge);
    }

    @Override
    public void onProviderEnabled(final String provider)
    {
    	LocationPlugin.locationStatus = 0;
    	// Whichever provider was enabled, the last fix from the network provider is reported at
    	// once, without waiting for a fresh update.
    	Location lastFix = LocationPlugin.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    	if(lastFix!=null)
    	{
    		lastFix = LocationPlugin.getBestLocation(lastFix);
    		LocationPlugin.latitude = lastFix.getLatitude();
			LocationPlugin.longitude = lastFix.getLongitude();
			LocationPlugin.locationAccuracy = lastFix.getAccuracy();
			LocationPlugin.locationAge = String.valueOf(System.currentTimeMillis() - lastFix.getTime());
    	}
    	else
    	{
            LocationPlugin.resetLocationValues();
    	}
    	JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.locationAccuracy, LocationPlugin.locationAge);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    	// OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE report 2 with cleared values. AVAILABLE and
    	// any other code report 0 and keep the last stored position.
    	switch(status)
    	{
    			case LocationProvider.OUT_OF_SERVICE:
    			case LocationProvider.TEMPORARILY_UNAVAILABLE:
    				LocationPlugin.locationStatus = 2;
    				LocationPlugin.resetLocationValues();
    				break;
    			case LocationProvider.AVAILABLE:
    			default:
    				LocationPlugin.locationStatus = 0;
    	}
    	// Sent on every status change, even when the values match the previous report.
    	JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.locationAccuracy, LocationPlugin.locationAge);
    }
}
