/*
 * Sets the fullscreen flags on the decor view, and sets them again after a key press or after a
 * delay.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Keeps the activity in immersive-sticky fullscreen.
 */
public class LowProfileListener
{
	public static void ActivateImmersiveMode(Activity activity)
	{
		// Sticky mode lets a swipe show the bars only briefly. The LAYOUT flags lay out the
		// content as if the bars were hidden, so the content does not jump when they appear.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static void onKeyDown(Activity activity, int keyCode)
	{
		// a key press can bring the system bars back
		ActivateImmersiveMode(activity);
	}

	public static void launchPostponedEvent(Activity activity)
	{
		// The volume panel stays about three seconds; immersive mode is applied again after it.
		new Handler(Looper.getMainLooper()).postDelayed(new ImmersiveModeTask(activity), 3000);
	}
}
