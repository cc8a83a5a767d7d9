/*
 * Click listener that asks the activity's ad server to reload the ad when tapped.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class ReloadAdClickListener implements View.OnClickListener
{
	final AdServerActivity activity;
	
	ReloadAdClickListener (AdServerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v)
	{
		activity.adServer.reloadAd ();
	}
}
