/*
 * Runnable whose only work is calling LocationPlugin.initUserLocation.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

final class LocationInitTask implements Runnable
{
	@Override
	public void run() 
	{
		LocationPlugin.initUserLocation();
	}
}
