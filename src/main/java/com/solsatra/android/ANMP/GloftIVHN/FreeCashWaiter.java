/*
 * Background wait for the free-cash check: it loops until freeCashAvailable becomes true or ten
 * seconds pass, then posts FreeCashToast to the UI thread to report the result.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.widget.Button;

class FreeCashWaiter implements Runnable
{
	final AdServerActivity activity;
	final Button button;
	
	FreeCashWaiter (AdServerActivity activity, Button button)
	{
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void run ()
	{
		long createdAt = System.currentTimeMillis();
		
		while (!activity.adServer.freeCashAvailable && (System.currentTimeMillis() - createdAt) <= 10000);
		activity.runOnUiThread(new FreeCashToast(this));
	}
}
