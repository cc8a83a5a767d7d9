/*
 * Click handler for the test screen's free cash button. The fetch runs on a new thread started by
 * showFreeCash, so the click returns at once.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

/**
 * Asks the activity's ad server to fetch and redeem the free cash offer.
 */
class AdFreeCashClickListener implements View.OnClickListener
{
	final AdServerActivity activity;
	
	AdFreeCashClickListener (AdServerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick (View v)
	{
		activity.adServer.showFreeCash ();
	}
}
