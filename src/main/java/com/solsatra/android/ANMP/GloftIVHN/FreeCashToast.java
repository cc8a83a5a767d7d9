/*
 * UI-thread step posted by FreeCashWaiter. It reports the free-cash flag with a short toast and
 * shows the free-cash button when cash is available; otherwise it hides the button and removes it
 * from layout.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;
import android.widget.Toast;

class FreeCashToast implements Runnable
{
	final FreeCashWaiter task;
	
	FreeCashToast (FreeCashWaiter task)
	{
		this.task = task;
	}
	
	@Override
	public void run ()
	{
		if (task.activity.adServer.freeCashAvailable)
		{
			Toast.makeText(task.activity, "Free cash available.", Toast.LENGTH_SHORT).show();
			task.button.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(task.activity, "No free cash available.", Toast.LENGTH_SHORT).show();
			task.button.setVisibility(View.GONE);
		}
	}
}
