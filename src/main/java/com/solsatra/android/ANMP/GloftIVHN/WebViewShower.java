/*
 * Runnable posted to the ad web view after a successful load; it makes the view visible on the
 * view's thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class WebViewShower implements Runnable
{
	final SolsatraAdLoader owner;
	
	WebViewShower (SolsatraAdLoader owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run ()
	{
		owner.server.webView.setVisibility (View.VISIBLE);
	}
}
