/*
 * Click listener that hides the banner ad by passing the activity's root view to the ad server's
 * hideBanner.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class HideAdClickListener implements View.OnClickListener
{
	final AdServerActivity activity;
	
	HideAdClickListener (AdServerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v)
	{
		activity.adServer.hideBanner (activity.root);
	}
}
