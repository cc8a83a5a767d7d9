/*
 * Applies immersive fullscreen to the given activity again when run. This is the task that
 * LowProfileListener posts with a delay.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.app.Activity;

final class ImmersiveModeTask implements Runnable
{
	final Activity activity;

	ImmersiveModeTask(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		LowProfileListener.ActivateImmersiveMode(activity);
	}
}
