/*
 * Handles the scan-results broadcast. It builds one JSON object from WifiInfoPlugin's manager,
 * with the connected network first and then the scan list, and hands it to native code with status
 * 0.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Sends the connected network and the scanned ones to native code as one JSON object.
 */
class WifiScanReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			JSONObject result = new JSONObject();
			WifiInfoPlugin.AppendCurrentWifiInfo(result, WifiInfoPlugin.wifiManager.getConnectionInfo());
			WifiInfoPlugin.AppendScannedWifiInfo(result, WifiInfoPlugin.wifiManager.getScanResults());
			// Any exception drops the whole round, and native code hears nothing about it.
			JNIBridge.SetWifiScannerResult(0, result.toString());
		}
		catch(Exception e)
		{
		}
	}
}
