/*
 * Decides what happens to a link inside the interstitial page by looking at its URL prefix.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * "exit:" links close the interstitial (posted, so the view is not destroyed inside its own
 * callback); "link:" links open outside and show a toast; other links load in the page.
 */
class AdInterstitialViewClient extends WebViewClient
{
	final AdServerInterstitial interstitial;
	
	AdInterstitialViewClient (AdServerInterstitial interstitial)
	{
		this.interstitial = interstitial;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading (WebView view, String url)
	{
		if (url.startsWith("exit:"))
			view.post(new InterstitialCloser(interstitial));
		else if (url.startsWith("link:"))
		{
			try
			{
				// The "link:" prefix is removed before parsing. If no app can open the address,
				// the open is quietly skipped, but the toast still shows.
				interstitial.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("link:", ""))));
			}
			catch (ActivityNotFoundException e)
			{}
			interstitial.runOnUiThread(new InterstitialToast(interstitial, "Opening link..."));
		}
		else
			return false;
		// Returning true tells the web view that this client handled "exit:" and "link:"
		// addresses, so it does not load them itself. The false above lets ordinary links load in
		// the page.
		return true;
	}
}
