/*
 * Bridge methods that the offer page's script can call. Each one hands its work to the owning
 * AdServerVideos.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.webkit.JavascriptInterface;

/**
 * The JavaScript interface "Android" of the offer page. Its methods run on a background thread.
 */
class AdPageJsInterface
{
	final AdServerVideos activity;
	
	AdPageJsInterface (AdServerVideos activity)
	{
		this.activity = activity;
	}
	
	/* Asked after every page load with the page's isBackPressed: true means the page's own back was used, closing the ad */
	@JavascriptInterface
	public void checkBackPressed (boolean backPressed)
	{
		// A false value does nothing, so the page can report after every load without side
		// effects.
		if (backPressed)
			activity.finishAd();
	}
	
	/* Covers the page with the named video; the page's function callbackName is called when the overlay closes */
	@JavascriptInterface
	public void playVideo (String videoUrl, String callbackName)
	{
		// The overlay creates and swaps views, so it is posted to the UI thread instead of being
		// built on the bridge thread.
		activity.runOnUiThread(new AdOverlayHost(this, videoUrl, callbackName));
	}
}
