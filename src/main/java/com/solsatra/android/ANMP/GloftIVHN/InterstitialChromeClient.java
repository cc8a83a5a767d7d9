/*
 * Chrome client for the interstitial web view. Its only change is returning true from
 * onConsoleMessage, which marks page console messages as handled.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class InterstitialChromeClient extends WebChromeClient
{
	final AdServerInterstitial interstitial;
	
	InterstitialChromeClient (AdServerInterstitial interstitial)
	{
		this.interstitial = interstitial;
	}
	
	@Override
	public boolean onConsoleMessage (ConsoleMessage consoleMessage)
	{
		return true;
	}
}
