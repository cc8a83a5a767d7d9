/*
 * Runs off the UI thread to ask the server whether free cash is on offer, storing the answer in
 * server.freeCashAvailable without redeeming anything. It fills the shared template with device
 * and game values, writes the URL into server.freeCashUrl, then makes one blocking HTTP request.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Build;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Device;

import java.util.Locale;

class FreeCashCheck implements Runnable
{
	final AdServer server;
	
	FreeCashCheck (AdServer server)
	{
		this.server = server;
	}
	
	@Override
	public void run ()
	{			        
		String deviceName 	= Build.MANUFACTURER  + "_" +  Build.MODEL;
		String firmware 	= Build.VERSION.RELEASE;
		
		server.freeCashUrl = server.freeCashTemplate
							  .replace("LANGUAGE", AdServer.languages[AdServer.languageIndex])
							  .replace("COUNTRY", Locale.getDefault().getCountry())
							  .replace("GAME_CODE", AdServer.gameCode)
							  .replace("ANDROIDID", Device.getAndroidId())
							  .replace("UDID", Device.getSerial())
							  .replace("HDIDFV", Device.getHDIDFV())
							  .replace("DEVICE_NAME", deviceName)
							  .replace("FIRMWARE", firmware)
							  .replace("GAMEVERSION", AdServer.gameVersion);
		
		// All spaces are stripped from the whole URL, so a model name containing spaces is sent
		// with them removed.
		server.freeCashUrl = server.freeCashUrl.replaceAll(" ","");
		server.freeCashUrl = server.freeCashUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");

		String response = AdServer.getHttpResponse(server.freeCashUrl);
		
        // A null response from a failed request, an empty one or "0" means none is available; any
        // other text counts as available.
        if (response == null || response.equals("") || response.equals("0"))
        	server.freeCashAvailable = false;
        else 
        	server.freeCashAvailable = true;
	}
}
