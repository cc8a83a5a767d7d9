package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Build;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Device;
import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Encrypter;

import java.util.Locale;

/**
 * Background task that asks the ad server for an ordered list of ad types and loads the first one
 * that works into the shared web view.
 */
class SolsatraAdLoader implements Runnable 
{
	final AdServer server;
	private ViewGroup container;
	
	SolsatraAdLoader (AdServer adServer, ViewGroup container)
	{
		this.server = adServer;
		this.container = container;
	}
	
    /* This method loads the Solsatra ad, if it is available
	 * @see server.solsatraUrl
	 * @return boolean loadSuccessful
	 */
	private boolean loadSolsatraPage ()
	{
		try
		{
			boolean loadSuccessful = true;
			
			// Reset before loading so a stale pageLoaded from an earlier load is not counted. The
			// "SOLSATRA_LOADING" state is what onPageFinished checks.
			server.pageLoaded = false;
			server.loadState = "SOLSATRA_LOADING";
			
			// The query after the first "?" is encrypted, e.g. "host/p?a=1" becomes "host/p?data="
			// + crypt("a=1") + "&enc=1". Text after a second "?" is dropped. With no "?", the
			// exception makes this return false.
			String[] urlParts = server.solsatraUrl.split("[?]");
			
			server.solsatraUrl = urlParts[0] + "?data=" + Encrypter.crypt(urlParts[1]) + "&enc=1";
			// The load runs on the view's thread while this thread waits up to 10 seconds.
			// onPageFinished interrupts server.loaderThread, ending the wait early when that
			// thread is this one.
			server.webView.post(new PageLoader(this, server.solsatraUrl));
			try
			{
				Thread.sleep(10000);
			}
			catch (InterruptedException ie)
			{}
			
			// Success needs pageLoaded, which is set only when no error was reported, and no abort
			// during the wait.
			if (server.pageLoaded && !server.loadAborted)
			{
				server.webView.post(new WebViewShower(this));
				server.loadState = "SOLSATRA";
			}
			else
			{
				server.loadState = "none";
				
				loadSuccessful 	 = false;
			}
			
			return loadSuccessful;
		}
		catch (Exception e)
		{
			server.loadState = "none";
			return false;
		}
	}
	
	public boolean loadAdType (String adType)
	{
		// Only "SOLSATRA" is handled; every other type returns false so the next one is tried.
		return adType.equals("SOLSATRA") ? loadSolsatraPage() : false;
	}
	
	@Override
	public void run()
	{
		// True means proceed, as in InterstitialRequest; with isPau it also needs a loaded config
		// and skipSolsatra false.
		boolean proceed = false;
		
		if (AdServer.isPau)
		{
			if (!AdServer.configLoaded)
				AdServer.initialize ();
			
			if (AdServer.configLoaded)
			{
				if (!AdServer.skipSolsatra)
					proceed = true;
			}
		}
		else
			proceed = true;
		
		if (proceed)
		{
			// Cleared first so an abort left from an earlier run does not fail this load.
			server.loadAborted = false;
			
			String deviceName 	= Build.MANUFACTURER  + "_" +  Build.MODEL;
			String firmware 	= Build.VERSION.RELEASE;
			
			//Set ad provider url
	        server.adUrl = server.adTemplate
	        				   .replace("LANGUAGE", AdServer.languages[AdServer.languageIndex])
	        				   .replace("COUNTRY", Locale.getDefault().getCountry())
	        				   .replace("GAME_CODE", AdServer.gameCode)
			                   .replace("ANDROIDID", Device.getAndroidId())
			                   .replace("UDID", Device.getSerial())
			                   .replace("HDIDFV", Device.getHDIDFV())
			                   .replace("DEVICE_NAME", deviceName)
			                   .replace("FIRMWARE", firmware)
			                   .replace("GAMEVERSION", AdServer.gameVersion);
				server.adUrl = server.adUrl.replaceAll(" ","");
				server.adUrl = server.adUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");  
				
				//Set Solsatra page url
				server.solsatraUrl = server.solsatraTemplate
						                    .replace("LANGUAGE", AdServer.languages[AdServer.languageIndex])
						                    .replace("COUNTRY", Locale.getDefault().getCountry())
		                                    .replace("GAME_CODE", AdServer.gameCode)
						                    .replace("ANDROIDID", Device.getAndroidId())
						                    .replace("UDID", Device.getSerial())
						                    .replace("HDIDFV", Device.getHDIDFV())
						                    .replace("DEVICE_NAME", deviceName)
						                    .replace("FIRMWARE", firmware)
						                    .replace("GAMEVERSION", AdServer.gameVersion);
				server.solsatraUrl = server.solsatraUrl.replaceAll(" ","");
				server.solsatraUrl = server.solsatraUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");
				// Added after is_pau, so both end up inside the encrypted data part.
				server.solsatraUrl = server.solsatraUrl + "&ingamebrowser=1";
				
				//Get ad server answer and split it into ad types
				String response = AdServer.getHttpResponse(server.adUrl);
				
				if (response != null)
				{
					// No prefix is stripped here; for example, "SOLSATRA|X" tries "SOLSATRA"
					// first.
					String[] adTypes = response.split("\\|");
					for (int i = 0; i < adTypes.length; i++)
					{
						if (loadAdType(adTypes[i]))
							break;
					}
				}
			}
			
		// Cleared on every path, including when no request was made.
		server.solsatraLoading = false;
	}
}
