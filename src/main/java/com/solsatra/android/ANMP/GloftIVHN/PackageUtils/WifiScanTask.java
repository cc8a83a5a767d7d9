/*
 * One Wi-Fi scan step. It refreshes WifiInfoPlugin's scanner status, then either starts a scan or
 * passes the non-zero status to native code at once.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

/**
 * One scan round, run by WifiInfoPlugin's executor. When the scanner is not ready its status is
 * reported with no results. Exceptions are caught so the schedule keeps running.
 */
final class WifiScanTask implements Runnable
{
	@Override
	public void run()
	{
		// A round that is not allowed reports nothing, unlike a scanner that is not ready.
		if(!WifiInfoPlugin.scanAllowed)
			return;
		try
		{
			WifiInfoPlugin.updateScannerStatus();
			// The results arrive in WifiScanReceiver.
			if(WifiInfoPlugin.scannerStatus == 0)
				WifiInfoPlugin.wifiManager.startScan();
			else
				JNIBridge.SetWifiScannerResult(WifiInfoPlugin.scannerStatus, "{}");
		}
		catch(Exception e)
		{
		}
	}
}
