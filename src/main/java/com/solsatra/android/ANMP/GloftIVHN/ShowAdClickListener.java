/*
 * Click listener that shows the banner by passing the activity's root view to the ad server's
 * showBanner.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class ShowAdClickListener implements View.OnClickListener
{
	final AdServerActivity activity;
	
	ShowAdClickListener (AdServerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v)
	{
		activity.adServer.showBanner (activity.root);
	}
}
