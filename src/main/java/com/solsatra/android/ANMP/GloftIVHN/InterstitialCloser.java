/*
 * Tears down an interstitial: destroys and drops its web view, empties the container, requests
 * garbage collection and finishes the activity. The last two steps run even if teardown threw.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class InterstitialCloser implements Runnable
{
	final AdServerInterstitial interstitial;
	
	InterstitialCloser(AdServerInterstitial interstitial)
	{
		this.interstitial = interstitial;
	}
	
	@Override
	public void run ()
	{
		try
		{
			interstitial.webView.destroy();
			interstitial.webView = null;
			interstitial.container.removeAllViews();
		}
		catch (Exception e) {}
		System.gc ();
		interstitial.finish ();
	}
}
