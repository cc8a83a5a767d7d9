/*
 * Background job that decides whether to request interstitials and builds the ad-provider and
 * interstitial-page URLs into shared AdServer fields. It then fetches the ad list and offers each
 * listed type to adServer.showInterstitial until one is accepted. The interstitial URL also
 * carries the usable screen size, and interstitialLoading is cleared at the end.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Device;

import java.util.Locale;

class InterstitialRequest implements Runnable
{
	final AdServer adServer;
	final String query;
	
	InterstitialRequest (AdServer adServer, String query)
	{
		this.adServer = adServer;
		this.query = query;
	}
	
	@Override
	public void run ()
	{
		// True means the request goes ahead. That is always the case when isPau
		// is false. When isPau is true, it also needs a loaded config and skipInterstitial false.
		boolean proceed = false;
		
		if (AdServer.isPau)
		{
			// Config is loaded lazily on first use; if initialize leaves configLoaded false, no
			// request is made.
			if (!AdServer.configLoaded)
				AdServer.initialize ();
			
			if (AdServer.configLoaded)
			{
				if (!AdServer.skipInterstitial)
					proceed = true;
			}
		}
		else
			proceed = true;
		
		if (proceed)
		{
			String deviceName 	= Build.MANUFACTURER  + "_" +  Build.MODEL;
			String firmware 	= Build.VERSION.RELEASE;
			
	        adServer.adUrl = adServer.adTemplate
                   .replace("LANGUAGE", AdServer.languages[AdServer.languageIndex])
                   .replace("COUNTRY", Locale.getDefault().getCountry())
                   .replace("GAME_CODE", AdServer.gameCode)
                   .replace("ANDROIDID", Device.getDeviceId())
                   .replace("UDID", Device.getSerial())
                   .replace("HDIDFV", Device.getHDIDFV())
                   .replace("DEVICE_NAME", deviceName)
                   .replace("FIRMWARE", firmware)
                   .replace("GAMEVERSION", AdServer.gameVersion);
			adServer.adUrl = adServer.adUrl.replaceAll(" ","") 
						      + "&interstitials=1";
			adServer.adUrl = adServer.adUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");  
			
			// query is an extra query fragment appended as it is; null adds nothing.
			if (query != null)				
				adServer.adUrl += query;
			
			// The interstitial template has its own placeholder names, such as VERSION, LANG,
			// FROM, DEVICE and UDIDPHONE, distinct from the ad template's.
			adServer.interstitialUrl = adServer.interstitialTemplate
		               .replace("VERSION", AdServer.gameVersion)
		               .replace("LANG", AdServer.languages[AdServer.languageIndex])
		               .replace("COUNTRY", Locale.getDefault().getCountry())
		               .replace("FROM", AdServer.gameCode)
		               .replace("DEVICE", deviceName)
		               .replace("FIRMWARE", firmware)
		               .replace("ANDROIDID", Device.getDeviceId())
		               .replace("UDIDPHONE", Device.getSerial())
		               .replace("HDIDFV", Device.getHDIDFV());
	        adServer.interstitialUrl = adServer.interstitialUrl.replaceAll(" ","");
	        adServer.interstitialUrl = adServer.interstitialUrl + (AdServer.isPau ? "&is_pau=1" : "&is_pau=0");
	        
			Display disp = ((WindowManager)adServer.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int height = disp.getHeight();
			int width = disp.getWidth();
			
			// Height is reduced by 48 on API 11 and 12, and by 20 when the lower-cased device name
			// contains the checked word; e.g. an 800-high display on API 11 sends height=752.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1)
				height -= 48;
			else if (deviceName.toLowerCase ().contains ("kindle"))
				height -= 20;
			
			adServer.interstitialUrl = adServer.interstitialUrl + "&width=" + width + "&height=" + height;
			
			String response = AdServer.getHttpResponse(adServer.adUrl);
			
			// A failed or "0" response skips interstitials; otherwise, for example,
			// "INTERSTITIALS:A|B" offers A and then B.
			if (response != null && !response.equals("0"))
			{
				String[] adTypes = response.replace("INTERSTITIALS:", "").split("\\|");			
				for (int i = 0; i < adTypes.length; i++)
				{
					if (adServer.showInterstitial(adTypes[i]))
						break;
				}
			}
		}
		adServer.interstitialLoading = false;
	}
}
