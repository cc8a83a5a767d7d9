/*
 * Runnable posted to the ad web view so that loadUrl runs on that view's thread with the given
 * URL.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class PageLoader implements Runnable
{
	final SolsatraAdLoader owner;
	final String url;
	
	PageLoader (SolsatraAdLoader owner, String url)
	{
		this.owner = owner;
		this.url   = url;
	}
	
	@Override
	public void run ()
	{
		owner.server.webView.loadUrl(url);
	}
}
