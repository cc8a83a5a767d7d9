/*
 * Builds the same free-cash URL as the availability check, fetches it, then tries each offered
 * type through server.tryFreeCash until one redeems. Afterwards it posts a dialog to the UI
 * thread: an error dialog when the request failed, an info dialog when nothing was redeemed, and
 * none on success. The dialogs receive this runnable so they can reach the server's activity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Build;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Device;

import java.util.Locale;

class FreeCashFetcher implements Runnable
{
	final AdServer server;
	
	FreeCashFetcher (AdServer server)
	{
		this.server = server;
	}
	
	@Override
	public void run ()
	{
		boolean couponRedeemed = false;
		
		//Get model and firmware version
		String deviceName 	= Build.MANUFACTURER  + "_" +  Build.MODEL;
		String firmware 	= Build.VERSION.RELEASE;
		
		//Set the get parameters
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
		
		server.freeCashUrl = server.freeCashUrl.replaceAll(" ","");
		server.freeCashUrl = server.freeCashUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");
		
		//Get response from server
		String response = AdServer.getHttpResponse(server.freeCashUrl);
		
		//Parse response
        if (response == null || response.equals("") || response.equals("0"))
        	server.freeCashAvailable = false;
        else 
        {
        	server.freeCashAvailable = true;
        	//Strip the prefix and split into offer types
			String[] adTypes = response.replace("FREE:", "").split("\\|");
			
			//Try each offer type until one is redeemed
			for (int i = 0; i < adTypes.length; i++)
			{
				couponRedeemed = server.tryFreeCash(adTypes[i]);
				if (couponRedeemed)
					break;
			}
        }
        
        // Null is checked apart from empty or "0", so only a failed request shows the error
        // dialog; an empty or "0" response gives the info dialog.
        if (response == null)
        	server.activity.runOnUiThread(new ErrorDialog(this));
        else if (!couponRedeemed)
        	server.activity.runOnUiThread(new InfoDialog(this));
	}
}
