/*
 * Shows a short toast with the given message, using the interstitial activity as context; it is a
 * Runnable so it can be posted to the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.widget.Toast;

class InterstitialToast implements Runnable
{
	final AdServerInterstitial interstitial;
	final String message;
	
	InterstitialToast (AdServerInterstitial interstitial, String message)
	{
		this.interstitial = interstitial;
		this.message = message;
	}
	
	@Override
	public void run ()
	{
		Toast.makeText (interstitial, message, Toast.LENGTH_SHORT).show();
	}
}
