/*
 * Click listener that asks the activity's ad server to close the current ad when its view is
 * tapped.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class CloseAdClickListener implements View.OnClickListener
{
	final AdServerActivity activity;
	
	CloseAdClickListener (AdServerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v)
	{
		activity.adServer.closeAd ();
	}
}
